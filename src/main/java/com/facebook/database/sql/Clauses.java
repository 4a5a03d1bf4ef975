/*
 * Static factory for WHERE clauses. Each method wraps its arguments in the matching Clause
 * subclass, and and/or collect several clauses into one compound node. Callers nest calls such as
 * and(equal(a, x), not(in(b, ids))) and then read toSql and getArgs from the root. stringsOf
 * supplies the quoted-literal conversion used where values go into the SQL text instead of into
 * arguments.
 */
package com.facebook.database.sql;

import com.google.common.collect.Lists;
import com.google.common.collect.Iterables;

import java.util.Arrays;
import java.util.Collection;

public final class Clauses {
    public static Clause not(Clause clause) {
        return new NotClause(clause);
    }

    public static OrClause or(Clause... clauses) {
        OrClause or = new OrClause();
        for (Clause add : clauses) {
            or.add(add);
        }
        return or;
    }

    public static AndClause and(Clause... clauses) {
        // The zero-argument overload gives an empty AND, whose toSql is an empty string until
        // clauses are added.
        AndClause and = and();
        for (Clause add : clauses) {
            and.add(add);
        }
        return and;
    }

    public static AndClause and() {
        return new AndClause();
    }

    public static Clause equal(String column, String value) {
        return new EqualClause(column, value);
    }

    public static Clause notIn(String column, String... values) {
        return notIn(column, Arrays.asList(values));
    }

    private static Clause notIn(String column, Collection<?> values) {
        return new InClause(column, values, true);
    }

    public static Clause in(String column, Iterable<?> values) {
        // Copies the iterable into a list because InClause needs the collection's size.
        return in(column, Lists.newArrayList(values));
    }

    public static Clause in(String column, Collection<?> values) {
        return new InClause(column, values);
    }

    public static Clause lessOrEqual(String column, String value) {
        return new LessOrEqualClause(column, value);
    }

    public static Clause greaterThan(String column, String value) {
        return new GreaterThanClause(column, value);
    }

    public static Clause greaterOrEqual(String column, String value) {
        return new GreaterOrEqualClause(column, value);
    }

    public static Clause caseWhen(String column, Collection<?> values) {
        return new CaseClause(column, values);
    }

    public static Clause raw(String sql) {
        return new RawClause(sql);
    }

    public static Clause notNull(String column) {
        return new NotNullClause(column);
    }

    /**
     * Returns a lazy view in which each value is escaped as it is iterated; a null becomes the
     * quoted text 'null'.
     */
    static Iterable<String> stringsOf(Iterable<?> values) {
        return Iterables.transform(values, new SqlEscaper());
    }
}
