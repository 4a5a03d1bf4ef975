/*
 * Builds a SQL CASE expression that maps a column's value to that value's position in a given
 * collection. The values are escaped into the SQL text, so the clause binds no arguments.
 */
package com.facebook.database.sql;

import com.google.common.base.Preconditions;

import java.util.Collection;
import java.util.Collections;

public final class CaseClause extends Clause {
    private String column;
    private Collection<?> mappings;

    public CaseClause(String column, Collection<?> mappings) {
        this.column = Preconditions.checkNotNull(column);
        this.mappings = Preconditions.checkNotNull(mappings);
    }

    // Maps each value to its position; returns null when there is nothing to map.
    @Override
    public final String toSql() {
        if (this.mappings.isEmpty()) {
            return null;
        }
        // Each value is quoted through SqlEscaper, e.g. values [a, b] on column x give CASE x WHEN
        // 'a' THEN 0 WHEN 'b' THEN 1 END.
        Iterable<String> mappings = Clauses.stringsOf(this.mappings);
        StringBuilder sql = new StringBuilder("CASE ").append(this.column).append(" ");
        int index = 0;
        for (String mapping : mappings) {
            int nextIndex = index + 1;
            sql.append("WHEN ").append(mapping).append(" THEN ").append(index).append(" ");
            index = nextIndex;
        }
        sql.append("END");
        return sql.toString();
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
