/*
 * A compound clause that joins its children with OR, e.g. (a=? OR b=?).
 */
package com.facebook.database.sql;

public final class OrClause extends CompoundClause {
    public OrClause() {
        super("OR");
    }
}
