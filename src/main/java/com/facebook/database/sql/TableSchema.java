/*
 * Holds a table's name, its ordered columns and optional primary key columns, and turns them into
 * SQLite DDL run on a given database. create issues CREATE TABLE, dropAndCreate drops any existing
 * table first, and clear deletes every row while keeping the table. Static helpers build DROP
 * TABLE and CREATE INDEX statements for callers that manage tables by name.
 */
package com.facebook.database.sql;

import android.database.sqlite.SQLiteDatabase;

import com.google.common.collect.Collections2;
import com.google.common.collect.ImmutableList;
import com.google.common.base.Function;
import com.google.common.base.Joiner;

import javax.annotation.Nullable;

public abstract class TableSchema {
    private static Function<Column, String> definitionFunction = new DefinitionFunction();
    private static Function<Column, String> nameFunction = new NameFunction();
    /**
     * When this is null or empty, no table-level PRIMARY KEY constraint is emitted.
     */
    @Nullable
    private final ImmutableList<Column> primaryKeys;
    private final ImmutableList<Column> columns;
    private final String tableName;

    public TableSchema(String tableName, ImmutableList<Column> columns) {
        this(tableName, columns, null);
    }

    protected TableSchema(String tableName, ImmutableList<Column> columns, ImmutableList<Column> primaryKeys) {
        this.tableName = tableName;
        this.columns = columns;
        this.primaryKeys = primaryKeys;
    }

    public static String dropTable(String tableName) {
        return "DROP TABLE IF EXISTS " + tableName;
    }

    private static String createTableSql(String tableName, ImmutableList<Column> columns, ImmutableList<Column> primaryKeys) {
        String primaryKeysSql = "";
        // E.g. columns id INTEGER and name TEXT with key id give CREATE TABLE t (id INTEGER, name
        // TEXT, PRIMARY KEY (id)).
        if (!(primaryKeys == null || primaryKeys.isEmpty())) {
            primaryKeysSql = ", PRIMARY KEY (" + Joiner.on(", ").join(Collections2.transform(primaryKeys, nameFunction)) + ")";
        }
        return "CREATE TABLE " + tableName + " (" + Joiner.on(", ").join(Collections2.transform(columns, definitionFunction)) + primaryKeysSql + ")";
    }

    public static String createIndexSql(String tableName, String indexName, ImmutableList<Column> columns) {
        return "CREATE INDEX IF NOT EXISTS " + indexName + " ON " + tableName + " (" + Joiner.on(", ").join(Collections2.transform(columns, nameFunction)) + ")";
    }

    /**
     * This method is not final, so a subclass may override it, and dropAndCreate runs that
     * override after the drop.
     */
    public void create(SQLiteDatabase db) {
        db.execSQL(createTableSql(this.tableName, this.columns, this.primaryKeys));
    }

    public final void dropAndCreate(SQLiteDatabase db) {
        db.execSQL(dropTable(this.tableName));
        create(db);
    }

    public final void clear(SQLiteDatabase db) {
        // A null where clause deletes all rows.
        db.delete(this.tableName, null, null);
    }
}
