/*
 * Builds a new CacheDatabase on each get, taking the context from the injector and the executor,
 * config and ResponseCache from their getInstance lookups.
 */
package com.facebook.graphql.cache;

import android.content.Context;

import com.facebook.common.executors.AndroidThreadExecutor;
import com.facebook.database.config.DatabaseConfig;
import com.facebook.inject.AbstractAssistedProvider;

public final class CacheDatabaseProvider extends AbstractAssistedProvider {
    @Override
    public final Object get() {
        return createCacheDatabase();
    }

    /**
     * ResponseCache.getInstance hands back one shared instance, so every database built here gets
     * the same schema part.
     */
    private CacheDatabase createCacheDatabase() {
        return new CacheDatabase(getInjector().getInstance(Context.class),
                (AndroidThreadExecutor) AndroidThreadExecutor.getInstance(this),
                (DatabaseConfig) DatabaseConfig.getInstance(this),
                (ResponseCache) ResponseCache.getInstance(this));
    }
}
