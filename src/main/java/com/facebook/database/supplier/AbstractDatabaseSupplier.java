/*
 * Subclasses pass in the schema parts and the file name. getDatabase builds the open helper once,
 * under the object's lock, and hands back the writable database with its size cap applied.
 * clearAllData goes through getDatabase, so it also opens or creates the file.
 */
package com.facebook.database.supplier;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.facebook.common.executors.ThreadExecutor;
import com.facebook.database.config.DatabaseConfig;
import com.facebook.database.sql.TableSchema;
import com.google.common.collect.ImmutableList;

/**
 * Opens an SQLite database made of schema parts. The database's version is the
 * sum of the parts' versions; a change of version drops and recreates every table. Its file may
 * grow up to {@link #getMaxSizeBytes}.
 */
public abstract class AbstractDatabaseSupplier {
  private final Context context;
  private final ThreadExecutor threadExecutor;
  private final ImmutableList<? extends SchemaPart> parts;
  private final String name;
  private SQLiteOpenHelper helper;

  protected AbstractDatabaseSupplier(Context context, ThreadExecutor threadExecutor,
      DatabaseConfig config, ImmutableList<? extends SchemaPart> parts, String name) {
    this.context = context;
    this.threadExecutor = threadExecutor;
    this.parts = parts;
    this.name = name;
  }

  /** The size below which the database is not trimmed. */
  protected int getMinSizeBytes() {
    return 0;
  }

  /** The size the database file may not grow past. */
  public long getMaxSizeBytes() {
    return Long.MAX_VALUE;
  }

  public synchronized SQLiteDatabase getDatabase() {
    if (helper == null) {
      // For example, parts at versions 2 and 3 open version 5, and raising one part to 4 makes 6
      // and triggers onUpgrade. SQLiteOpenHelper refuses versions below 1, so the sum must be at
      // least 1, and only a rise in the sum reaches onUpgrade.
      int version = 0;
      for (SchemaPart part : parts) {
        version += part.getVersion();
      }
      helper = new SQLiteOpenHelper(context, name, null, version) {
        @Override
        public void onCreate(SQLiteDatabase db) {
          for (SchemaPart part : parts) {
            for (TableSchema table : part.getTables()) {
              table.create(db);
            }
          }
        }

        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
          for (SchemaPart part : parts) {
            for (TableSchema table : part.getTables()) {
              // Every table of every part is recreated, not just the tables of the changed part,
              // so all stored rows are lost.
              table.dropAndCreate(db);
            }
          }
        }
      };
    }
    SQLiteDatabase database = helper.getWritableDatabase();
    // Applied on every call, so a subclass's getMaxSizeBytes takes effect on each access.
    database.setMaximumSize(getMaxSizeBytes());
    return database;
  }

  /** The size of the database file in bytes. */
  public long getDatabaseSize() {
    // File.length gives 0 when the file does not exist yet.
    return context.getDatabasePath(name).length();
  }

  /** Empties every table. */
  public void clearAllData() {
    SQLiteDatabase database = getDatabase();
    for (SchemaPart part : parts) {
      for (TableSchema table : part.getTables()) {
        table.clear(database);
      }
    }
  }
}
