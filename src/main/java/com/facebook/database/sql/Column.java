/*
 * Describes one table column by name and SQL type. The name is used for cursor lookups and for
 * index and key lists; name plus type forms a CREATE TABLE definition.
 */
package com.facebook.database.sql;

import android.database.Cursor;

public final class Column {
    /**
     * SQLite's implicit row id column.
     */
    public static final Column ROWID = new Column("rowid", "INTEGER");
    private final String name;
    private final String type;

    public Column(String name, String type) {
        this.name = name;
        this.type = type;
    }

    public final int getColumnIndex(Cursor cursor) {
        // Throws IllegalArgumentException when the cursor lacks this column.
        return cursor.getColumnIndexOrThrow(this.name);
    }

    public final int getIndex(Cursor cursor) {
        return getColumnIndex(cursor);
    }

    public final String getName() {
        return this.name;
    }

    public final String getDefinition() {
        return this.name + " " + this.type;
    }

    @Override
    public final String toString() {
        return this.name;
    }
}
