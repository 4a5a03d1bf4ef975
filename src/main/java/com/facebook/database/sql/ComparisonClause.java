/*
 * Binary comparison of a column against one bound value; each subclass fixes the operator.
 */
package com.facebook.database.sql;

import java.util.Collections;

public class ComparisonClause extends Clause {
    private final String column;
    private final String operator;
    private final String value;

    public ComparisonClause(String column, String value, String operator) {
        this.column = column;
        this.value = value;
        this.operator = operator;
    }

    @Override
    public final String toSql() {
        // No spaces go around the operator, e.g. column age with >= gives age>=? with args
        // [value].
        return this.column + this.operator + "?";
    }

    @Override
    public final String[] getArgs() {
        return new String[]{this.value};
    }

    @Override
    final Iterable<String> argValues() {
        return Collections.singleton(this.value);
    }
}
