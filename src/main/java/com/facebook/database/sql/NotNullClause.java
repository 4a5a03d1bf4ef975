/*
 * Matches rows whose column is not null, rendered as column NOT NULL with no placeholders, so it
 * adds no arguments to a compound clause.
 */
package com.facebook.database.sql;

import java.util.Collections;

public final class NotNullClause extends Clause {
    private final String column;

    public NotNullClause(String column) {
        this.column = column;
    }

    @Override
    public final String toSql() {
        return this.column + " NOT NULL";
    }

    @Override
    public final String[] getArgs() {
        return new String[0];
    }

    @Override
    final Iterable<String> argValues() {
        return Collections.emptyList();
    }
}
