/*
 * Base SQL fragment: toSql gives text with ? placeholders, and getArgs gives their values in
 * order.
 */
package com.facebook.database.sql;

public abstract class Clause {
    public abstract String toSql();

    public abstract String[] getArgs();

    abstract Iterable<String> argValues();
}
