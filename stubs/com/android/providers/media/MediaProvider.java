/*
 * Stand-in for the device's media store, which a phone has and Robolectric lacks: a ContentProvider
 * for the authority "media" over one SQLite table of videos for each volume, "internal" and
 * "external". Tests register it; the app's manifest does not, since a phone has its own.
 */
package com.android.providers.media;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;

public class MediaProvider extends ContentProvider {
    private SQLiteDatabase db;

    @Override
    public boolean onCreate() {
        db = SQLiteDatabase.create(null);
        for (String volume : new String[] {"internal", "external"}) {
            db.execSQL("CREATE TABLE " + volume
                    + " (_id INTEGER PRIMARY KEY, _data TEXT, title TEXT, artist TEXT, album TEXT)");
        }
        return true;
    }

    /** The volume's table is the URI's first segment, as in content://media/external/video/media. */
    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs,
                        String sortOrder) {
        return db.query(uri.getPathSegments().get(0), projection, selection, selectionArgs, null, null,
                sortOrder);
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        return ContentUris.withAppendedId(uri, db.insert(uri.getPathSegments().get(0), null, values));
    }

    @Override
    public String getType(Uri uri) {
        return null;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        return 0;
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        return 0;
    }
}
