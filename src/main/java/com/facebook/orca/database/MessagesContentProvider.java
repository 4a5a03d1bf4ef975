/*
 * Exposes each messages table through a content provider by registering one Table per name with a
 * UriRouter, which maps a Uri to its handler. Query, insert and delete are routed to that Table.
 * Update casts the handler to Table, because its update method exists only there. Every operation
 * fetches the database from the injector's MessagesDatabaseSupplier at call time.
 */
package com.facebook.orca.database;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;

import com.facebook.database.provider.StubProvider;
import com.facebook.database.provider.UriRouter;
import com.facebook.inject.FbInjector;
import com.facebook.orca.database.MessagesDbSchemaPart.Folders;
import com.facebook.orca.database.MessagesDbSchemaPart.Messages;
import com.facebook.orca.database.MessagesDbSchemaPart.Participants;
import com.facebook.orca.database.MessagesDbSchemaPart.StickerPacks;
import com.facebook.orca.database.MessagesDbSchemaPart.Stickers;
import com.facebook.orca.database.MessagesDbSchemaPart.Threads;

/**
 * The messages store: each table of {@link MessagesDbSchemaPart} at
 * {@code content://com.facebook.messages/<table>}. A query takes its limit from the Uri's
 * {@code limit} parameter; an insert replaces the row of the same key.
 */
public class MessagesContentProvider extends ContentProvider {
  public static final String AUTHORITY = "com.facebook.messages";

  /**
   * Filled once in onCreate, before any operation routes through it.
   */
  private final UriRouter router = new UriRouter();

  public static Uri tableUri(String table) {
    return new Uri.Builder().scheme("content").authority(AUTHORITY).path(table).build();
  }

  @Override
  public boolean onCreate() {
    for (String table : new String[] {Threads.TABLE, Participants.TABLE, Messages.TABLE,
        Folders.TABLE, StickerPacks.TABLE, Stickers.TABLE}) {
      router.register(AUTHORITY, table, new Table(table));
    }
    return true;
  }

  private SQLiteDatabase getDatabase() {
    // Looked up on every call rather than held, so the provider needs no database at creation.
    return FbInjector.get(getContext()).getInstance(MessagesDatabaseSupplier.class).getDatabase();
  }

  @Override
  public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs,
      String sortOrder) {
    return router.tableFor(uri).query(uri, projection, selection, selectionArgs, sortOrder);
  }

  @Override
  public Uri insert(Uri uri, ContentValues values) {
    return router.tableFor(uri).insert(uri, values);
  }

  @Override
  public int delete(Uri uri, String selection, String[] selectionArgs) {
    return router.tableFor(uri).delete(uri, selection, selectionArgs);
  }

  @Override
  public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
    // The cast holds because onCreate registers only Table instances.
    return ((Table) router.tableFor(uri)).update(values, selection, selectionArgs);
  }

  @Override
  public String getType(Uri uri) {
    // No MIME type is reported for any Uri.
    return null;
  }

  private final class Table extends StubProvider {
    private final String name;

    Table(String name) {
      this.name = name;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs,
        String sortOrder, String groupBy) {
      // A missing limit parameter gives null, which SQLite treats as no limit. Example: a Uri
      // ending in ?limit=20 returns at most 20 rows.
      return getDatabase().query(name, projection, selection, selectionArgs, groupBy, null,
          sortOrder, uri.getQueryParameter("limit"));
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
      // CONFLICT_REPLACE removes any row that clashes on a unique key before inserting. A failed
      // insert returns -1, which is appended to the Uri unchanged.
      return ContentUris.withAppendedId(uri,
          getDatabase().insertWithOnConflict(name, null, values, SQLiteDatabase.CONFLICT_REPLACE));
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
      // A null selection deletes every row of the table.
      return getDatabase().delete(name, selection, selectionArgs);
    }

    int update(ContentValues values, String selection, String[] selectionArgs) {
      return getDatabase().update(name, values, selection, selectionArgs);
    }
  }
}
