/*
 * Comparison clause that renders column>? with the value bound as its argument.
 */
package com.facebook.database.sql;

public final class GreaterThanClause extends ComparisonClause {
    public GreaterThanClause(String column, String value) {
        super(column, value, ">");
    }
}
