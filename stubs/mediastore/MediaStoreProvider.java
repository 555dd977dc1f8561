/*
 * Stand-in for Android's MediaStore provider (authority "media"), which Robolectric does not have.
 * A table of the video files under external storage, kept in an in-memory SQLite database. Before
 * each query the files are scanned again, so videos added, moved or deleted on disk show up, with
 * values computed from the files (duration and picture size from an MP4's moov box). Deleting a
 * row deletes its file, as MediaProvider does. Queries are built as the legacy MediaProvider
 * builds them (a non-strict SQLiteQueryBuilder over the table), so the app's projection,
 * selection (incl. "1) GROUP BY 1,(1"), arguments and sort order run unchanged.
 * Registered by the tests and the launcher, not by the manifest.
 */
package mediastore;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.UriMatcher;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.database.sqlite.SQLiteQueryBuilder;
import android.net.Uri;
import android.os.Environment;
import android.webkit.MimeTypeMap;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

public class MediaStoreProvider extends ContentProvider {
    public static final String AUTHORITY = "media";
    private static final String TABLE = "video";
    private static final int VIDEOS = 1, VIDEO_ID = 2;

    private final UriMatcher matcher = new UriMatcher(UriMatcher.NO_MATCH);
    private SQLiteDatabase db;

    @Override
    public boolean onCreate() {
        // content://media/external/video/media[/id], and the files table of the same volume
        matcher.addURI(AUTHORITY, "*/video/media", VIDEOS);
        matcher.addURI(AUTHORITY, "*/video/media/#", VIDEO_ID);
        // This table holds only video rows, so the files URI lists far less here than in
        // MediaStore, whose files table holds every scanned file, media or not.
        matcher.addURI(AUTHORITY, "*/file", VIDEOS);
        matcher.addURI(AUTHORITY, "*/file/#", VIDEO_ID);
        db = new SQLiteOpenHelper(getContext(), null, null, 1) {
            @Override
            public void onCreate(SQLiteDatabase db) {
                db.execSQL("CREATE TABLE " + TABLE + " (_id INTEGER PRIMARY KEY AUTOINCREMENT,"
                        + " _data TEXT UNIQUE, _display_name TEXT, title TEXT, _size INTEGER,"
                        + " date_added INTEGER, date_modified INTEGER, datetaken INTEGER, mime_type TEXT,"
                        + " duration INTEGER, width INTEGER, height INTEGER, resolution TEXT,"
                        + " bucket_id TEXT, bucket_display_name TEXT)");
            }

            @Override
            public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            }
        }.getWritableDatabase();
        return true;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        SQLiteQueryBuilder builder = builder(uri);
        scan();
        Cursor cursor = builder.query(db, projection, selection, selectionArgs, null, null, sortOrder);
        cursor.setNotificationUri(getContext().getContentResolver(), uri);
        return cursor;
    }

    @Override
    public String getType(Uri uri) {
        return matcher.match(uri) == VIDEO_ID ? "vnd.android.cursor.item/video" : "vnd.android.cursor.dir/video";
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        if (matcher.match(uri) != VIDEOS || values == null || values.getAsString("_data") == null)
            throw new IllegalArgumentException("Insert needs a _data value and a table URI: " + uri);
        ContentValues row = describe(new File(values.getAsString("_data")));
        row.put("date_added", System.currentTimeMillis() / 1000);
        row.putAll(values);
        long id = db.insertWithOnConflict(TABLE, null, row, SQLiteDatabase.CONFLICT_REPLACE);
        getContext().getContentResolver().notifyChange(uri, null);
        return id < 0 ? null : ContentUris.withAppendedId(uri, id);
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        // as MediaProvider, deleting a row deletes its file too
        ArrayList<String> paths = new ArrayList<>();
        try (Cursor c = builder(uri).query(db, new String[]{"_data"}, selection, selectionArgs, null, null, null)) {
            while (c.moveToNext())
                paths.add(c.getString(0));
        }
        int count = builder(uri).delete(db, selection, selectionArgs);
        for (String path : paths)
            new File(path).delete();
        getContext().getContentResolver().notifyChange(uri, null);
        return count;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        ContentValues row = values;
        if (values.getAsString("_data") != null) {
            // a new path also changes the name and bucket columns
            row = describe(new File(values.getAsString("_data")));
            row.putAll(values);
        }
        int count = builder(uri).update(db, row, selection, selectionArgs);
        getContext().getContentResolver().notifyChange(uri, null);
        return count;
    }

    private SQLiteQueryBuilder builder(Uri uri) {
        int match = matcher.match(uri);
        if (match == UriMatcher.NO_MATCH)
            throw new IllegalArgumentException("Unknown URI " + uri);
        SQLiteQueryBuilder builder = new SQLiteQueryBuilder();
        builder.setTables(TABLE);
        if (match == VIDEO_ID) {
            builder.appendWhere("_id=");
            builder.appendWhereEscapeString(uri.getLastPathSegment());
        }
        return builder;
    }

    /** Brings the table in step with the video files on disk, keeping the ids of unchanged files. */
    private void scan() {
        Map<String, long[]> known = new HashMap<>();
        try (Cursor c = db.query(TABLE, new String[]{"_id", "_data", "_size", "date_modified"}, null, null, null, null, null)) {
            while (c.moveToNext())
                known.put(c.getString(1), new long[]{c.getLong(0), c.getLong(2), c.getLong(3)});
        }
        ArrayList<File> files = new ArrayList<>();
        collect(Environment.getExternalStorageDirectory(), files);
        db.beginTransaction();
        try {
            for (File file : files) {
                long[] row = known.remove(file.getPath());
                if (row == null) {
                    ContentValues values = describe(file);
                    values.put("date_added", System.currentTimeMillis() / 1000);
                    db.insert(TABLE, null, values);
                } else if (row[1] != file.length() || row[2] != file.lastModified() / 1000) {
                    db.update(TABLE, describe(file), "_id=?", new String[]{String.valueOf(row[0])});
                }
            }
            String root = Environment.getExternalStorageDirectory().getPath() + "/";
            for (Map.Entry<String, long[]> row : known.entrySet()) {
                // rows of files that are gone, or under external storage but hidden, are dropped
                if (!new File(row.getKey()).isFile() || row.getKey().startsWith(root))
                    db.delete(TABLE, "_id=?", new String[]{String.valueOf(row.getValue()[0])});
            }
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
    }

    /** Video files under dir; as Android's scanner, hidden entries and folders holding .nomedia are left out. */
    private static void collect(File dir, ArrayList<File> out) {
        File[] list = dir.listFiles();
        if (list == null || new File(dir, ".nomedia").exists())
            return;
        for (File file : list) {
            if (file.getName().startsWith("."))
                continue;
            if (file.isDirectory())
                collect(file, out);
            else if (mimeType(file.getName()) != null)
                out.add(file);
        }
    }

    /** The MIME type of a video file name, or null when the name is not a video. */
    public static String mimeType(String name) {
        String ext = name.substring(name.lastIndexOf('.') + 1).toLowerCase(Locale.ROOT);
        String type = MimeTypeMap.getSingleton().getMimeTypeFromExtension(ext);
        return type != null && type.startsWith("video/") ? type : null;
    }

    /** The columns that follow from the file: path, names, bucket, size, dates, type, and the MP4 header's values. */
    private static ContentValues describe(File file) {
        ContentValues values = new ContentValues();
        String name = file.getName();
        File parent = file.getParentFile();
        values.put("_data", file.getPath());
        values.put("_display_name", name);
        values.put("title", name.lastIndexOf('.') > 0 ? name.substring(0, name.lastIndexOf('.')) : name);
        values.put("_size", file.length());
        values.put("date_modified", file.lastModified() / 1000);
        values.put("mime_type", mimeType(name));
        if (parent != null) {
            // Android's bucket id: the hash of the lower-case parent path
            values.put("bucket_id", String.valueOf(parent.getPath().toLowerCase(Locale.ROOT).hashCode()));
            values.put("bucket_display_name", parent.getName());
        }
        long[] info = mp4Info(file);
        values.put("datetaken", info[3] > 0 ? info[3] : file.lastModified());
        if (info[0] > 0)
            values.put("duration", info[0]);
        if (info[1] > 0) {
            values.put("width", info[1]);
            values.put("height", info[2]);
            values.put("resolution", info[1] + "x" + info[2]);
        }
        return values;
    }

    /** {duration ms, width, height, creation time ms} from an MP4/3GP/MOV file; zeros where absent. */
    static long[] mp4Info(File file) {
        // Only MP4-style boxes are read, so videos in other containers, such as WebM or Matroska,
        // get no duration or picture size and take their date from the file's modification time,
        // unlike MediaProvider's scanner.
        long[] info = new long[4];
        try (RandomAccessFile in = new RandomAccessFile(file, "r")) {
            readBoxes(in, 0, in.length(), info);
        } catch (IOException | RuntimeException e) {
            // not an MP4: the values stay empty
        }
        return info;
    }

    private static void readBoxes(RandomAccessFile in, long pos, long end, long[] info) throws IOException {
        while (pos + 8 <= end) {
            in.seek(pos);
            long size = in.readInt() & 0xffffffffL;
            int type = in.readInt();
            int header = 8;
            if (size == 1) {
                size = in.readLong();
                header = 16;
            } else if (size == 0) {
                size = end - pos;
            }
            if (size < header)
                return;
            if (type == 0x6d6f6f76 || type == 0x7472616b) { // moov, trak
                readBoxes(in, pos + header, pos + size, info);
            } else if (type == 0x6d766864) { // mvhd
                boolean wide = in.read() == 1;
                in.skipBytes(3);
                long created = wide ? in.readLong() : in.readInt() & 0xffffffffL;
                in.skipBytes(wide ? 8 : 4);
                long scale = in.readInt() & 0xffffffffL;
                long duration = wide ? in.readLong() : in.readInt() & 0xffffffffL;
                if (scale > 0)
                    info[0] = duration * 1000 / scale;
                if (created > 2082844800L) // seconds since 1904
                    info[3] = (created - 2082844800L) * 1000;
            } else if (type == 0x746b6864 && info[1] == 0) { // tkhd; the first track with a size is the picture
                boolean wide = in.read() == 1;
                in.skipBytes(3 + (wide ? 32 : 20) + 52);
                info[1] = in.readInt() >>> 16;
                info[2] = in.readInt() >>> 16;
            }
            pos += size;
        }
    }
}
