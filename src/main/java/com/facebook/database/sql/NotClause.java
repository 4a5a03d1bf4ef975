/*
 * Negates one clause by wrapping its SQL in NOT (...). Arguments pass through unchanged, so the
 * placeholders stay aligned with the inner clause's values.
 */
package com.facebook.database.sql;

import com.google.common.base.Preconditions;

public final class NotClause extends Clause {
    private Clause clause;

    public NotClause(Clause clause) {
        Preconditions.checkNotNull(clause);
        this.clause = clause;
    }

    @Override
    public final String toSql() {
        return "NOT (" + this.clause.toSql() + ")";
    }

    @Override
    public final String[] getArgs() {
        return this.clause.getArgs();
    }

    @Override
    final Iterable<String> argValues() {
        return this.clause.argValues();
    }
}
