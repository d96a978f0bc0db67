// Host part (Robolectric): stands in for the device's media store (authority "media"), which under Robolectric
// is the host's and absent. Rows live in a SQLite table in the app's sandbox, the files under the external storage
// directory Robolectric gives the app (RELATIVE_PATH/DISPLAY_NAME, as the device's store lays them out).
// It answers the columns PictureSelector queries and MediaStore inserts/updates use (a video's or a sound's duration
// and a video's size read with ffprobe, as the device's scanner reads them); AppTestRunner registers it for
// every test and the start. A test puts a file into the store with MediaStoreProvider.add(context, file, mimeType).
package host;

import android.content.ContentProvider;
import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.database.sqlite.SQLiteQueryBuilder;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.CancellationSignal;
import android.os.Environment;
import android.os.ParcelFileDescriptor;
import android.provider.MediaStore;
import android.provider.MediaStore.Files.FileColumns;
import java.io.BufferedReader;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.List;

public class MediaStoreProvider extends ContentProvider {
    private static final String TABLE = "files";
    private SQLiteOpenHelper helper;

    /** Puts an existing file into the store, as the device's media scanner would; returns its content URI. */
    public static Uri add(Context context, File file, String mimeType) {
        ContentValues values = new ContentValues();
        values.put(MediaStore.MediaColumns.DATA, file.getAbsolutePath());
        values.put(MediaStore.MediaColumns.DISPLAY_NAME, file.getName());
        values.put(MediaStore.MediaColumns.MIME_TYPE, mimeType);
        return context.getContentResolver().insert(collection(mimeType), values);
    }

    private static Uri collection(String mimeType) {
        if (mimeType != null && mimeType.startsWith("video")) return MediaStore.Video.Media.EXTERNAL_CONTENT_URI;
        if (mimeType != null && mimeType.startsWith("audio")) return MediaStore.Audio.Media.EXTERNAL_CONTENT_URI;
        return MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
    }

    @Override
    public boolean onCreate() {
        helper = new SQLiteOpenHelper(getContext(), "host_media_store.db", null, 1) {
            @Override
            public void onCreate(SQLiteDatabase db) {
                db.execSQL("CREATE TABLE " + TABLE + " (_id INTEGER PRIMARY KEY AUTOINCREMENT, _data TEXT,"
                        + " _display_name TEXT, title TEXT, mime_type TEXT, media_type INTEGER, relative_path TEXT,"
                        + " bucket_id INTEGER, bucket_display_name TEXT, width INTEGER DEFAULT 0,"
                        + " height INTEGER DEFAULT 0, duration INTEGER DEFAULT 0, orientation INTEGER DEFAULT 0,"
                        + " _size INTEGER DEFAULT 0, date_added INTEGER, date_modified INTEGER, datetaken INTEGER,"
                        + " is_pending INTEGER DEFAULT 0)");
            }

            @Override
            public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            }
        };
        return true;
    }

    /** The media type a collection URI (images, video, audio) stands for; 0 for the files collection. */
    private static int mediaType(Uri uri) {
        List<String> segments = uri.getPathSegments();
        String kind = segments.size() > 1 ? segments.get(1) : "";
        switch (kind) {
            case "images": return FileColumns.MEDIA_TYPE_IMAGE;
            case "video": return FileColumns.MEDIA_TYPE_VIDEO;
            case "audio": return FileColumns.MEDIA_TYPE_AUDIO;
            default: return 0;
        }
    }

    private static long rowId(Uri uri) {
        String last = uri.getLastPathSegment();
        return last != null && last.matches("\\d+") ? Long.parseLong(last) : -1;
    }

    /** The WHERE clause a URI adds: its row, or its collection's media type. */
    private static String scope(Uri uri) {
        long id = rowId(uri);
        if (id >= 0) return "_id=" + id;
        int type = mediaType(uri);
        return type == 0 ? null : "media_type=" + type;
    }

    private static String and(String a, String b) {
        if (a == null || a.isEmpty()) return b;
        if (b == null || b.isEmpty()) return a;
        return "(" + a + ") AND (" + b + ")";
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        return query(uri, projection, selection, selectionArgs, sortOrder, null, null);
    }

    @Override
    public Cursor query(Uri uri, String[] projection, Bundle args, CancellationSignal signal) {
        if (args == null) return query(uri, projection, null, null, null);
        String sort = args.getString(ContentResolver.QUERY_ARG_SQL_SORT_ORDER);
        String[] columns = args.getStringArray(ContentResolver.QUERY_ARG_SORT_COLUMNS);
        if (sort == null && columns != null) {
            sort = String.join(",", columns)
                    + (args.getInt(ContentResolver.QUERY_ARG_SORT_DIRECTION) == ContentResolver.QUERY_SORT_DIRECTION_DESCENDING ? " DESC" : "");
        }
        String limit = null;
        if (args.containsKey(ContentResolver.QUERY_ARG_LIMIT)) {
            limit = args.getInt(ContentResolver.QUERY_ARG_OFFSET, 0) + "," + args.getInt(ContentResolver.QUERY_ARG_LIMIT);
        } else if (args.containsKey(ContentResolver.QUERY_ARG_SQL_LIMIT)) {  // "<count> offset <offset>"
            String[] parts = args.getString(ContentResolver.QUERY_ARG_SQL_LIMIT).trim().split("\\s+(?i)offset\\s+");
            limit = parts.length > 1 ? parts[1] + "," + parts[0] : parts[0];
        }
        return query(uri, projection, args.getString(ContentResolver.QUERY_ARG_SQL_SELECTION),
                args.getStringArray(ContentResolver.QUERY_ARG_SQL_SELECTION_ARGS), sort,
                args.getString(ContentResolver.QUERY_ARG_SQL_GROUP_BY), limit);
    }

    private Cursor query(Uri uri, String[] projection, String selection, String[] args, String sort,
            String groupBy, String limit) {
        if (uri.getPathSegments().contains("thumbnails")) {
            return new android.database.MatrixCursor(projection);  // no thumbnails kept: readers open the item itself
        }
        SQLiteQueryBuilder builder = new SQLiteQueryBuilder();
        builder.setTables(TABLE);
        Cursor cursor = builder.query(helper.getReadableDatabase(), projection, and(scope(uri), selection), args,
                groupBy, null, sort, limit);
        cursor.setNotificationUri(getContext().getContentResolver(), uri);
        return cursor;
    }

    @Override
    public String getType(Uri uri) {
        try (Cursor c = query(uri, new String[] {"mime_type"}, null, null, null)) {
            return rowId(uri) >= 0 && c.moveToFirst() ? c.getString(0) : null;
        }
    }

    @Override
    public Uri insert(Uri uri, ContentValues given) {
        ContentValues values = new ContentValues(given);
        String name = values.getAsString(MediaStore.MediaColumns.DISPLAY_NAME);
        String data = values.getAsString(MediaStore.MediaColumns.DATA);
        if (data == null) {
            // The device's store places a new item at <external storage>/<relative path>/<display name>; the public
            // folder of the path's first part is that place (Robolectric keeps them apart from the storage root).
            String relative = values.getAsString(MediaStore.MediaColumns.RELATIVE_PATH);
            if (relative == null) relative = defaultFolder(mediaType(uri));
            if (!relative.endsWith("/")) relative += "/";          // the store keeps it with a trailing slash
            values.put(MediaStore.MediaColumns.RELATIVE_PATH, relative);
            int top = relative.indexOf('/');                       // Music/<app>/ -> the public Music folder
            data = new File(new File(Environment.getExternalStoragePublicDirectory(relative.substring(0, top)),
                    relative.substring(top + 1)), name).getAbsolutePath();
            values.put(MediaStore.MediaColumns.DATA, data);
        }
        File file = new File(data);
        if (name == null) values.put(MediaStore.MediaColumns.DISPLAY_NAME, file.getName());
        File folder = file.getParentFile();
        values.put(MediaStore.MediaColumns.BUCKET_ID, folder.getAbsolutePath().toLowerCase().hashCode());
        values.put(MediaStore.MediaColumns.BUCKET_DISPLAY_NAME, folder.getName());
        if (!values.containsKey(FileColumns.MEDIA_TYPE)) values.put(FileColumns.MEDIA_TYPE, mediaType(uri));
        long now = System.currentTimeMillis();
        if (!values.containsKey(MediaStore.MediaColumns.DATE_ADDED)) values.put(MediaStore.MediaColumns.DATE_ADDED, now / 1000);
        values.put(MediaStore.MediaColumns.DATE_MODIFIED, now / 1000);
        values.put(MediaStore.MediaColumns.DATE_TAKEN, now);
        describe(file, values);
        long id = helper.getWritableDatabase().insert(TABLE, null, values);
        if (id < 0) return null;
        Uri item = ContentUris.withAppendedId(uri, id);
        getContext().getContentResolver().notifyChange(item, null);
        return item;
    }

    private static String defaultFolder(int mediaType) {
        if (mediaType == FileColumns.MEDIA_TYPE_VIDEO) return Environment.DIRECTORY_MOVIES;
        if (mediaType == FileColumns.MEDIA_TYPE_AUDIO) return Environment.DIRECTORY_MUSIC;
        return Environment.DIRECTORY_PICTURES;
    }

    /**
     * Size and, for images, width and height of the file as it is now (the scanner's part on a device); videos and
     * sounds get their duration (ms), videos their size too, from the ffprobe the FFmpeg stand-in runs.
     */
    private static void describe(File file, ContentValues values) {
        if (!file.isFile()) return;
        values.put(MediaStore.MediaColumns.SIZE, file.length());
        Integer type = values.getAsInteger(FileColumns.MEDIA_TYPE);
        if (type != null && (type == FileColumns.MEDIA_TYPE_VIDEO || type == FileColumns.MEDIA_TYPE_AUDIO)) {
            probe(file, values);
            return;
        }
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(file.getAbsolutePath(), options);
        if (options.outWidth > 0) {
            values.put(MediaStore.MediaColumns.WIDTH, options.outWidth);
            values.put(MediaStore.MediaColumns.HEIGHT, options.outHeight);
        }
    }

    private static void probe(File file, ContentValues values) {
        try {
            Process p = Jni.FFmpegCmd.start("ffprobe", "ffprobe", "-v", "error", "-select_streams", "v:0",
                    "-show_entries", "stream=width,height:format=duration", "-of", "default=nw=1", file.getPath());
            try (BufferedReader out = new BufferedReader(new InputStreamReader(p.getInputStream(), StandardCharsets.UTF_8))) {
                for (String line; (line = out.readLine()) != null; ) {
                    String[] pair = line.split("=", 2);
                    if (pair.length < 2 || !pair[1].matches("[0-9.]+")) continue;
                    switch (pair[0]) {
                        case "width": values.put(MediaStore.MediaColumns.WIDTH, Integer.parseInt(pair[1])); break;
                        case "height": values.put(MediaStore.MediaColumns.HEIGHT, Integer.parseInt(pair[1])); break;
                        case "duration": values.put(MediaStore.MediaColumns.DURATION, Math.round(Double.parseDouble(pair[1]) * 1000)); break;
                        default: break;
                    }
                }
            }
            p.waitFor();
        } catch (IOException e) {
            // not a media file ffprobe reads: it stays without duration, as the scanner leaves it
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }

    @Override
    public int update(Uri uri, ContentValues given, String selection, String[] selectionArgs) {
        ContentValues values = new ContentValues(given);
        SQLiteDatabase db = helper.getWritableDatabase();
        String where = and(scope(uri), selection);
        // A finished write (IS_PENDING back to 0) is scanned again, as on a device.
        try (Cursor c = db.query(TABLE, new String[] {"_data", "media_type"}, where, selectionArgs, null, null, null)) {
            if (c.moveToFirst()) {
                if (!values.containsKey(FileColumns.MEDIA_TYPE)) values.put(FileColumns.MEDIA_TYPE, c.getInt(1));
                describe(new File(c.getString(0)), values);
            }
        }
        int count = db.update(TABLE, values, where, selectionArgs);
        if (count > 0) getContext().getContentResolver().notifyChange(uri, null);
        return count;
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        SQLiteDatabase db = helper.getWritableDatabase();
        String where = and(scope(uri), selection);
        try (Cursor c = db.query(TABLE, new String[] {"_data"}, where, selectionArgs, null, null, null)) {
            while (c.moveToNext()) new File(c.getString(0)).delete();
        }
        int count = db.delete(TABLE, where, selectionArgs);
        if (count > 0) getContext().getContentResolver().notifyChange(uri, null);
        return count;
    }

    @Override
    public ParcelFileDescriptor openFile(Uri uri, String mode) throws FileNotFoundException {
        String data = null;
        try (Cursor c = query(uri, new String[] {"_data"}, null, null, null)) {
            if (rowId(uri) >= 0 && c.moveToFirst()) data = c.getString(0);
        }
        if (data == null) throw new FileNotFoundException(uri.toString());
        File file = new File(data);
        if (!mode.equals("r")) file.getParentFile().mkdirs();
        return ParcelFileDescriptor.open(file, ParcelFileDescriptor.parseMode(mode));
    }
}
