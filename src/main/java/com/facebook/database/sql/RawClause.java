/*
 * Inserts caller-supplied SQL text verbatim. It binds no arguments, so any values must already be
 * in the text and the text must contain no ? placeholders.
 */
package com.facebook.database.sql;

import java.util.Collections;

public final class RawClause extends Clause {
    private final String sql;

    public RawClause(String sql) {
        this.sql = sql;
    }

    @Override
    public final String toSql() {
        return this.sql;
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
