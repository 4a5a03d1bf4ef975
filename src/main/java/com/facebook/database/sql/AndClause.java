/*
 * A compound clause that joins its children with AND, e.g. (a=? AND b=?).
 */
package com.facebook.database.sql;

public final class AndClause extends CompoundClause {
    public AndClause() {
        super("AND");
    }
}
