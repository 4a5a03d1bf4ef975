package com.facebook.database.userchecked;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.facebook.common.executors.ThreadExecutor;
import com.facebook.database.config.DatabaseConfig;
import com.facebook.database.supplier.AbstractDatabaseSupplier;
import com.facebook.database.supplier.SchemaPart;
import com.google.common.collect.ImmutableList;

/**
 * A database of the logged-in user's data: the first time it is opened for a user other than
 * the one whose data it holds, it is emptied.
 */
public abstract class UserCheckedDatabaseHelper extends AbstractDatabaseSupplier {
  private final String name;
  private final UserDatabaseChecker userChecker;
  private boolean checked;

  protected UserCheckedDatabaseHelper(Context context, ThreadExecutor threadExecutor,
      DatabaseConfig config, ImmutableList<? extends SchemaPart> parts, String name,
      UserDatabaseChecker userChecker) {
    super(context, threadExecutor, config, parts, name);
    this.name = name;
    this.userChecker = userChecker;
  }

  /** The size in kilobytes the database file may not grow past. */
  protected abstract int getMaxDatabaseSize();

  @Override
  public final long getMaxSizeBytes() {
    return getMaxDatabaseSize() * 1024L;
  }

  @Override
  public synchronized SQLiteDatabase getDatabase() {
    SQLiteDatabase database = super.getDatabase();
    if (!checked && userChecker.hasViewer()) {
      checked = true;
      if (userChecker.claimForViewer(name)) {
        clearAllData();
      }
    }
    return database;
  }
}
