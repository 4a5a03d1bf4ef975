/*
 * Guava function that maps a column to its bare name; TableSchema uses it for primary key and
 * index column lists.
 */
package com.facebook.database.sql;

import com.google.common.base.Function;

import javax.annotation.Nullable;

final class NameFunction implements Function<Column, String> {
    @Override
    public final String apply(@Nullable Column column) {
        return name(column);
    }

    private static String name(@Nullable Column column) {
        return column.getName();
    }
}
