/*
 * Comparison clause that renders column>=? with the value bound as its argument.
 */
package com.facebook.database.sql;

public final class GreaterOrEqualClause extends ComparisonClause {
    public GreaterOrEqualClause(String column, String value) {
        super(column, value, ">=");
    }
}
