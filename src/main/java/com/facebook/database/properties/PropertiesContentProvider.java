/*
 * Exposes a key-value table in a private SQLite database through the content-provider interface.
 * onCreate only builds the helper, so the database file is created on the first query or write.
 * Every operation first checks the URI, then passes the selection, projection and values straight
 * to SQLite.
 */
package com.facebook.database.properties;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.net.Uri;

/**
 * The app's stored properties, a value under each key, at
 * {@code content://com.facebook.properties/properties}; an insert replaces the value of its key.
 */
public class PropertiesContentProvider extends ContentProvider {
  public static final String AUTHORITY = "com.facebook.properties";
  public static final String TABLE = "properties";
  public static final String KEY = "key";
  public static final String VALUE = "value";
  public static final Uri CONTENT_URI =
      new Uri.Builder().scheme("content").authority(AUTHORITY).path(TABLE).build();

  private SQLiteOpenHelper helper;

  @Override
  public boolean onCreate() {
    // Version 1 with an empty onUpgrade, so the schema stays as onCreate made it.
    helper = new SQLiteOpenHelper(getContext(), "properties_db", null, 1) {
      @Override
      public void onCreate(SQLiteDatabase db) {
        // key is the primary key, which lets insert's CONFLICT_REPLACE overwrite the existing row
        // for that key.
        db.execSQL("CREATE TABLE " + TABLE + " (" + KEY + " TEXT PRIMARY KEY, " + VALUE + " TEXT)");
      }

      @Override
      public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
      }
    };
    return true;
  }

  private static void checkUri(Uri uri) {
    // Only the authority and the last path segment are compared, so any path ending in properties
    // passes. Anything else throws IllegalArgumentException.
    if (!AUTHORITY.equals(uri.getAuthority()) || !TABLE.equals(uri.getLastPathSegment())) {
      throw new IllegalArgumentException("Unknown URI " + uri);
    }
  }

  @Override
  public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs,
      String sortOrder) {
    checkUri(uri);
    return helper.getReadableDatabase()
        .query(TABLE, projection, selection, selectionArgs, null, null, sortOrder);
  }

  @Override
  public Uri insert(Uri uri, ContentValues values) {
    checkUri(uri);
    // Returns the URI with the row id appended; SQLite returns -1 as the id when the insert fails.
    return ContentUris.withAppendedId(uri, helper.getWritableDatabase()
        .insertWithOnConflict(TABLE, null, values, SQLiteDatabase.CONFLICT_REPLACE));
  }

  @Override
  public int delete(Uri uri, String selection, String[] selectionArgs) {
    checkUri(uri);
    return helper.getWritableDatabase().delete(TABLE, selection, selectionArgs);
  }

  @Override
  public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
    checkUri(uri);
    return helper.getWritableDatabase().update(TABLE, values, selection, selectionArgs);
  }

  @Override
  public String getType(Uri uri) {
    return null;
  }
}
