/*
 * Guava function that maps a column to its name-and-type definition; TableSchema uses it to build
 * CREATE TABLE column lists.
 */
package com.facebook.database.sql;

import com.google.common.base.Function;

import javax.annotation.Nullable;

final class DefinitionFunction implements Function<Column, String> {
    @Override
    public final String apply(@Nullable Column column) {
        return definition(column);
    }

    private static String definition(@Nullable Column column) {
        return column.getDefinition();
    }
}
