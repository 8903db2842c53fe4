/*
 * Keeps audio rows in memory for ConformActivity's tests. Each insert copies the values and gives
 * them an _id from an ever-rising counter. find matches a URI's last segment to that id, so
 * getType and query work on URIs that insert returned. Tests read rows directly to check what the
 * screen wrote.
 */
package com.solrelio.funnyapp;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/** Test stand-in for the system's media provider (authority "media"): audio rows kept in memory. */
public class FakeMediaStore extends ContentProvider {
    public final List<ContentValues> rows = new ArrayList<>();
    /**
     * Ids start at 1 and only grow, so an id is never reused even after its row is deleted.
     */
    private long nextId = 1;

    @Override
    public boolean onCreate() {
        return true;
    }

    public ContentValues find(Uri uri) {
        for (ContentValues row : rows) {
            // The _id is stored as a long, and getAsString turns it into text such as "1" to
            // compare with the path segment.
            if (uri.getLastPathSegment().equals(row.getAsString("_id"))) {
                return row;
            }
        }
        return null;
    }

    /** Like the system's, it takes no row for a file that is not there. */
    @Override
    public Uri insert(Uri uri, ContentValues values) {
        // An insert for a missing file gives null, which is the failure ConformActivity's tests
        // rely on.
        if (!new File(values.getAsString("_data")).exists()) {
            return null;
        }
        // The caller's values are copied, so adding _id here leaves them unchanged.
        ContentValues row = new ContentValues(values);
        row.put("_id", nextId);
        rows.add(row);
        return ContentUris.withAppendedId(uri, nextId++);
    }

    /** Only the app's own selection, "_data=?", is understood. */
    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        int before = rows.size();
        // The selection text is ignored; rows go when their _data equals the first argument, and
        // the count removed is returned.
        rows.removeIf(row -> selectionArgs[0].equals(row.getAsString("_data")));
        return before - rows.size();
    }

    @Override
    public String getType(Uri uri) {
        ContentValues row = find(uri);
        return row == null ? null : row.getAsString("mime_type");
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        MatrixCursor cursor = new MatrixCursor(projection);
        ContentValues row = find(uri);
        if (row != null) {
            MatrixCursor.RowBuilder builder = cursor.newRow();
            // Columns follow the projection's order; a column the row lacks adds null.
            for (String column : projection) {
                builder.add(row.get(column));
            }
        }
        return cursor;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        return 0;
    }
}
