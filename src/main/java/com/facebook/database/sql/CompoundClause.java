/*
 * Joins child clauses with one operator inside parentheses and concatenates their arguments in the
 * same order, so the n-th ? in the text matches the n-th argument.
 */
package com.facebook.database.sql;

import com.google.common.collect.Lists;
import com.google.common.collect.Iterables;

import java.util.List;

public class CompoundClause extends Clause {
    private final List<Clause> clauses = Lists.newArrayList();
    private final String operator;

    public CompoundClause(String operator) {
        this.operator = operator;
    }

    @Override
    public final String toSql() {
        // With no children the result is an empty string rather than ().
        if (this.clauses.isEmpty()) {
            return "";
        }
        StringBuilder sql = new StringBuilder();
        sql.append("(");
        boolean first = true;
        for (Clause clause : this.clauses) {
            if (first) {
                first = false;
            } else {
                sql.append(" ");
                sql.append(this.operator);
                sql.append(" ");
            }
            // E.g. children a=? and b>? with operator OR give (a=? OR b>?).
            sql.append(clause.toSql());
        }
        sql.append(")");
        return sql.toString();
    }

    public final void add(Clause clause) {
        this.clauses.add(clause);
    }

    @Override
    public final String[] getArgs() {
        Iterable<String> args = argValues();
        return Iterables.toArray(args, String.class);
    }

    @Override
    final Iterable<String> argValues() {
        // Returns a lazy view, so children added after this call still appear when the view is
        // iterated.
        return Iterables.concat(Iterables.transform(this.clauses, new CompoundArgsFunction(this)));
    }
}
