/*
 * Renders column IN (...) or column NOT IN (...) over a fixed collection of values. At
 * construction it chooses between bound placeholders and values written into the SQL by
 * SqlUtils.formatList.
 */
package com.facebook.database.sql;

import com.facebook.common.sqlite.SqlUtils;
import com.google.common.base.Functions;
import com.google.common.base.Preconditions;
import com.google.common.base.Strings;
import com.google.common.collect.Iterables;

import java.util.Collection;
import java.util.Collections;

public final class InClause extends Clause {
    private final Collection<?> bulkValues;
    private final String column;
    private final boolean negated;
    private final Collection<?> values;

    public InClause(String column, Collection<?> values) {
        this(column, values, false);
    }

    public InClause(String column, Collection<?> values, boolean negated) {
        this.column = Preconditions.checkNotNull(column);
        Preconditions.checkNotNull(values);
        // Small collections are bound as "?" arguments, large ones are written into the SQL itself.
        this.values = values.size() < 450 ? values : Collections.emptyList();
        // Exactly one of values and bulkValues holds the input; the other is empty.
        this.bulkValues = values.size() < 450 ? Collections.emptyList() : values;
        this.negated = negated;
    }

    @Override
    public final String toSql() {
        String valuesSql;
        // An empty input collection leaves both fields empty and also takes this branch.
        if (this.values.isEmpty()) {
            valuesSql = SqlUtils.formatList(this.bulkValues);
        } else {
            // E.g. three values give (?,?,?): one ? plus size-1 copies of ,?.
            valuesSql = "(?" + Strings.repeat(",?", this.values.size() - 1) + ")";
        }
        return this.column + (this.negated ? " NOT" : "") + " IN " + valuesSql;
    }

    @Override
    public final String[] getArgs() {
        Iterable<String> args = argValues();
        return Iterables.toArray(args, String.class);
    }

    @Override
    final Iterable<String> argValues() {
        // Each value is bound through toString; in bulk mode this is empty because the values are
        // already in the SQL.
        return Iterables.transform(this.values, Functions.toStringFunction());
    }
}
