/*
 * Guava function that yields a clause's bound argument values. CompoundClause uses it to map its
 * children to their argument lists and flatten them in child order.
 */
package com.facebook.database.sql;

import com.google.common.base.Function;

final class CompoundArgsFunction implements Function<Clause, Iterable<String>> {
    final CompoundClause compoundClause;

    CompoundArgsFunction(CompoundClause compoundClause) {
        this.compoundClause = compoundClause;
    }

    @Override
    public final Iterable<String> apply(Clause clause) {
        return argValues(clause);
    }

    private static Iterable<String> argValues(Clause clause) {
        return clause.argValues();
    }
}
