/*
 * Guava function that turns any value into a quoted SQL string literal via
 * DatabaseUtils.sqlEscapeString; null maps to the quoted string 'null', not to SQL NULL.
 */
package com.facebook.database.sql;

import android.database.DatabaseUtils;

import com.google.common.base.Function;

import javax.annotation.Nullable;

final class SqlEscaper implements Function<Object, String> {
    @Override
    public final String apply(@Nullable Object obj) {
        return sqlEscape(obj);
    }

    private static String sqlEscape(@Nullable Object obj) {
        return DatabaseUtils.sqlEscapeString(obj == null ? "null" : obj.toString());
    }
}
