/*
 * Stands in for the contacts provider with one contact, so ConformActivity's path from a picked
 * phone row to the contact can run. A phone row query gives NUMBER, and a phone lookup of NUMBER
 * gives the contact's id and lookup key. An update through a URI holding that key records the
 * custom ringtone for the test to read.
 */
package com.solrelio.funnyapp;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.provider.ContactsContract;

/** Test stand-in for the system's contacts provider: one contact with one phone number. */
public class FakeContacts extends ContentProvider {
    public static final long CONTACT_ID = 7;
    public static final String LOOKUP_KEY = "lookup-7";
    public static final String NUMBER = "5550100";
    /**
     * Null until an update naming LOOKUP_KEY arrives; it then holds the CUSTOM_RINGTONE value
     * exactly as sent.
     */
    public String customRingtone;

    @Override
    public boolean onCreate() {
        return true;
    }

    /** A phone row gives its number; a phone lookup of that number gives the contact's id and key. */
    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        if (uri.getPathSegments().get(0).equals("phone_lookup")) {
            // The cursor uses the caller's projection, so the id-then-key row matches only a
            // projection that asks for those two columns in that order.
            MatrixCursor cursor = new MatrixCursor(projection);
            // Any other number yields an empty cursor, as for an unknown caller.
            if (NUMBER.equals(uri.getLastPathSegment())) {
                cursor.addRow(new Object[]{CONTACT_ID, LOOKUP_KEY});
            }
            return cursor;
        }
        // Every other URI, whatever its row id, returns the one number.
        MatrixCursor cursor = new MatrixCursor(new String[]{ContactsContract.CommonDataKinds.Phone.NUMBER});
        cursor.addRow(new Object[]{NUMBER});
        return cursor;
    }

    /** Updates the contact when the lookup URI names it. */
    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        // Any URI without the key updates nothing and returns 0, which ConformActivity reports in
        // its toast.
        if (!uri.getPathSegments().contains(LOOKUP_KEY)) {
            return 0;
        }
        customRingtone = values.getAsString(ContactsContract.Contacts.CUSTOM_RINGTONE);
        return 1;
    }

    @Override
    public String getType(Uri uri) {
        return null;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        return null;
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        return 0;
    }
}
