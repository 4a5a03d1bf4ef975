/*
 * Defines the four columns of the cached query table, each as a name paired with its SQL type; the
 * key column is a text primary key.
 */
package com.facebook.graphql.cache;

import android.provider.BaseColumns;

import com.facebook.database.sql.Column;

public final class CacheColumns implements BaseColumns {
    public static final Column QUID = new Column("quid", "TEXT PRIMARY KEY");
    public static final Column DATA = new Column("data", "BLOB");
    public static final Column PARAMS = new Column("params", "BLOB");
    public static final Column TIMESTAMP = new Column("timestamp", "INT64");
}
