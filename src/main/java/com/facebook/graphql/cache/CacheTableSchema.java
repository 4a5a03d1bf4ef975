/*
 * Describes the queries table and lists its key, timestamp, params and data columns in that order.
 */
package com.facebook.graphql.cache;

import com.facebook.database.sql.Column;
import com.facebook.database.sql.TableSchema;
import com.google.common.collect.ImmutableList;

public final class CacheTableSchema extends TableSchema {
    private static final ImmutableList<Column> COLUMNS = ImmutableList.of(CacheColumns.QUID, CacheColumns.TIMESTAMP, CacheColumns.PARAMS, CacheColumns.DATA);

    /**
     * This constructor is package-private, and ResponseCache builds it.
     */
    CacheTableSchema() {
        super("queries", COLUMNS);
    }
}
