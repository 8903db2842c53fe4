/*
 * Resolves a content Uri to a file path by querying its "_data" column through a CursorLoader
 * whose loadInBackground runs synchronously on the calling thread; INSTANCE is the only object.
 */
package com.solrelio.funnyapp.Utils.ringtonecuttor;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;

import androidx.loader.content.CursorLoader;

/**
 * 路径解析
 */
public final class MediaPathResolver {
    public static final MediaPathResolver INSTANCE = new MediaPathResolver();

    private MediaPathResolver() {
    }

    /**
     * Returns the first row's "_data" value, or null when the query returns no rows;
     * getColumnIndexOrThrow throws if the result has no such column.
     */
    public final String getPathFromUri(Context context, Uri uri) {
        String path;
        Cursor cursor = new CursorLoader(context,
            uri,
            new String[]{"_data"},
            null,
            null,
            null).loadInBackground();
        int columnIndexOrThrow = cursor.getColumnIndexOrThrow("_data");
        if (cursor.getCount() > 0) {
            cursor.moveToFirst();
            path = cursor.getString(columnIndexOrThrow);
        } else {
            path = null;
        }
        cursor.close();
        return path;
    }
}
