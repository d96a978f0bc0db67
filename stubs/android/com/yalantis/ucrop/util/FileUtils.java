// Stand-in for uCrop (com.yalantis.ucrop, the picker's crop fork, not on Maven Central): only the members the app calls.
package com.yalantis.ucrop.util;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;

public final class FileUtils {
    private FileUtils() {
    }

    /** The file path behind a file: or content: URI (its MediaStore data column); null if there is none. */
    public static String getPath(Context context, Uri uri) {
        if (uri == null) return null;
        if (ContentResolver.SCHEME_FILE.equals(uri.getScheme()) || uri.getScheme() == null) {
            return uri.getPath();
        }
        if (ContentResolver.SCHEME_CONTENT.equals(uri.getScheme())) {
            String[] projection = {MediaStore.MediaColumns.DATA};
            try (Cursor c = context.getContentResolver().query(uri, projection, null, null, null)) {
                if (c != null && c.moveToFirst()) {
                    int i = c.getColumnIndex(MediaStore.MediaColumns.DATA);
                    if (i >= 0) return c.getString(i);
                }
            } catch (RuntimeException ignored) {
                // no data column for this provider
            }
        }
        return null;
    }
}
