/*
 * Binds column=? with the value as its only argument.
 */
package com.facebook.database.sql;

public final class EqualClause extends ComparisonClause {
    public EqualClause(String column, String value) {
        super(column, value, "=");
    }
}
