/*
 * Supplies the SQLite database named graphql_cache, built from the one ResponseCache schema part,
 * and reports fixed minimum and maximum sizes to the base supplier.
 */
package com.facebook.graphql.cache;

import android.content.Context;

import com.facebook.common.executors.AndroidThreadExecutor;
import com.facebook.database.config.DatabaseConfig;
import com.facebook.database.supplier.AbstractDatabaseSupplier;
import com.google.common.collect.ImmutableList;

import javax.inject.Inject;
import javax.inject.Singleton;

@Singleton
public class CacheDatabase extends AbstractDatabaseSupplier {
    @Inject
    public CacheDatabase(Context context, AndroidThreadExecutor androidThreadExecutor, DatabaseConfig databaseConfig, ResponseCache responseCache) {
        super(context, androidThreadExecutor, databaseConfig, ImmutableList.of(responseCache), "graphql_cache");
    }

    @Override
    protected final int getMinSizeBytes() {
        // 25600 bytes is 25 KiB.
        return 25600;
    }

    @Override
    public final long getMaxSizeBytes() {
        // 2097152 bytes is 2 MiB.
        return 2097152L;
    }
}
