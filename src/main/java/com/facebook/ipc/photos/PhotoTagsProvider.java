/*
 * Serves one SQLite table through the ContentProvider calls. The helper is created in onCreate,
 * but the database opens only on the first query or write. Every call ignores the Uri beyond using
 * it as the base for inserted rows, and passes selection and arguments straight to SQLite.
 * TagsDatabase builds the table from PhotoTagColumns.ALL at version 1.
 */
package com.facebook.ipc.photos;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.net.Uri;

import com.facebook.database.sql.Column;

/**
 * The photo-tag store at {@link PhotoTagsContract#CONTENT_URI}, a table in {@code photo_tags_db}.
 */
public class PhotoTagsProvider extends ContentProvider {
  private static final String TABLE = "tags";

  private SQLiteOpenHelper helper;

  @Override
  public boolean onCreate() {
    // No database is opened here; getReadableDatabase or getWritableDatabase opens it, creating
    // the table on first use.
    helper = new TagsDatabase(getContext());
    return true;
  }

  @Override
  public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs,
      String sortOrder) {
    // No grouping or having clause is used; the projection, selection and sort order come from the
    // caller unchanged.
    return helper.getReadableDatabase()
        .query(TABLE, projection, selection, selectionArgs, null, null, sortOrder);
  }

  @Override
  public Uri insert(Uri uri, ContentValues values) {
    // insertOrThrow throws on failure instead of returning -1, so the returned Uri always carries
    // a real row id: inserting at .../tags and getting id 5 returns .../tags/5.
    return ContentUris.withAppendedId(uri,
        helper.getWritableDatabase().insertOrThrow(TABLE, null, values));
  }

  @Override
  public int delete(Uri uri, String selection, String[] selectionArgs) {
    // Returns the number of rows deleted; a null selection deletes every row.
    return helper.getWritableDatabase().delete(TABLE, selection, selectionArgs);
  }

  @Override
  public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
    // Returns the number of rows changed by the update.
    return helper.getWritableDatabase().update(TABLE, values, selection, selectionArgs);
  }

  @Override
  public String getType(Uri uri) {
    return null;
  }

  private static final class TagsDatabase extends SQLiteOpenHelper {
    TagsDatabase(Context context) {
      super(context, "photo_tags_db", null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
      // Joins each column's definition with ", " and no leading separator, so the table becomes
      // CREATE TABLE tags (first, second, ...), in the order of ALL.
      StringBuilder definitions = new StringBuilder();
      for (Column column : PhotoTagColumns.ALL) {
        definitions.append(definitions.length() == 0 ? "" : ", ").append(column.getDefinition());
      }
      db.execSQL("CREATE TABLE " + TABLE + " (" + definitions + ")");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }
  }
}
