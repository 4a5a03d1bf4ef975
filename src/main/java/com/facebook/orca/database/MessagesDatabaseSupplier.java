/*
 * Sets up the database named messages_db with MessagesDbSchemaPart as its only schema part,
 * passing context, thread executor and config to AbstractDatabaseSupplier.
 */
package com.facebook.orca.database;

import android.content.Context;

import com.facebook.common.executors.AndroidThreadExecutor;
import com.facebook.database.config.DatabaseConfig;
import com.facebook.database.supplier.AbstractDatabaseSupplier;
import com.google.common.collect.ImmutableList;

/**
 * The SQLite database behind {@link MessagesContentProvider}.
 */
public class MessagesDatabaseSupplier extends AbstractDatabaseSupplier {
  public MessagesDatabaseSupplier(Context context, AndroidThreadExecutor threadExecutor,
      DatabaseConfig config) {
    super(context, threadExecutor, config, ImmutableList.of(new MessagesDbSchemaPart()),
        "messages_db");
  }
}
