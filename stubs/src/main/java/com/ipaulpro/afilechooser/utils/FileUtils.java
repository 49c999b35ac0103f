package com.ipaulpro.afilechooser.utils;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;

/**
 * Stand-in for aFileChooser's FileUtils (not served here): the local path of a picked file.
 */
public class FileUtils {

    /**
     * A file: Uri gives its path, a content: Uri the path its provider reports in the _data
     * column, anything else null.
     */
    public static String getPath(Context context, Uri uri) {
        if ("file".equalsIgnoreCase(uri.getScheme())) {
            return uri.getPath();
        }
        if ("content".equalsIgnoreCase(uri.getScheme())) {
            try (Cursor cursor = context.getContentResolver().query(uri, new String[]{"_data"}, null, null, null)) {
                if (cursor != null && cursor.moveToFirst()) {
                    return cursor.getString(cursor.getColumnIndexOrThrow("_data"));
                }
            } catch (RuntimeException e) {
                return null;
            }
        }
        return null;
    }
}
