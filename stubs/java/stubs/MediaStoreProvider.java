/*
 * Stand-in for Android's MediaStore provider (authority "media"), which belongs to the Android
 * host and which Robolectric lacks. It keeps the video and image rows in SQLite and answers query
 * and insert on content://media/external/{video,images}/media and .../media/ID. Tests and the
 * start register it and insert the rows of the files they make, as the host's media scanner
 * would. Selections pass to a strict SQLiteQueryBuilder, which, like the current platform's
 * provider, refuses one that is more than a WHERE expression (such as one holding a GROUP BY). The
 * cursors it hands out are kept in opened, so tests can see that the app closes them.
 */
package stubs;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteQueryBuilder;
import android.net.Uri;

import java.util.ArrayList;
import java.util.List;

public class MediaStoreProvider extends ContentProvider {
    public static final List<Cursor> opened = new ArrayList<>();
    private SQLiteDatabase db;

    @Override
    public boolean onCreate() {
        db = SQLiteDatabase.create(null);
        db.execSQL("CREATE TABLE video (_id INTEGER PRIMARY KEY AUTOINCREMENT, _data TEXT, _display_name TEXT,"
                + " _size INTEGER, duration INTEGER, date_added INTEGER, datetaken INTEGER, bucket_id INTEGER,"
                + " bucket_display_name TEXT)");
        db.execSQL("CREATE TABLE images (_id INTEGER PRIMARY KEY AUTOINCREMENT, _data TEXT)");
        return true;
    }

    /**
     * The table a Uri names: external/video/media or external/images/media, with an optional row id.
     */
    private static String table(Uri uri) {
        List<String> segments = uri.getPathSegments();
        if (segments.size() < 3 || !segments.get(2).equals("media")) {
            throw new IllegalArgumentException("Unknown Uri " + uri);
        }
        if (segments.get(1).equals("video")) {
            return "video";
        }
        if (segments.get(1).equals("images")) {
            return "images";
        }
        throw new IllegalArgumentException("Unknown Uri " + uri);
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        SQLiteQueryBuilder builder = new SQLiteQueryBuilder();
        builder.setTables(table(uri));
        builder.setStrict(true);
        if (uri.getPathSegments().size() > 3) {
            builder.appendWhere("_id = ");
            builder.appendWhereEscapeString(uri.getLastPathSegment());
        }
        Cursor cursor = builder.query(db, projection, selection, selectionArgs, null, null, sortOrder);
        opened.add(cursor);
        return cursor;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        return ContentUris.withAppendedId(uri, db.insert(table(uri), null, values));
    }

    @Override
    public String getType(Uri uri) {
        return null;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        throw new UnsupportedOperationException();
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        throw new UnsupportedOperationException();
    }
}
