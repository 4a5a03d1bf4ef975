/*
 * Builds a new QueryCache on each get. It resolves the database and Smile factory by class from
 * the injector, and the object mapper, trim registry and clock through their static getInstance
 * lookups.
 */
package com.facebook.graphql.cache;

import com.facebook.cache.TrimmableRegistry;
import com.facebook.common.json.JsonObjectMapper;
import com.facebook.common.time.Clock;
import com.facebook.common.time.ClockProvider;
import com.facebook.inject.AbstractAssistedProvider;
import com.facebook.inject.Injectable;
import com.fasterxml.jackson.dataformat.smile.SmileFactory;

public final class QueryCacheProvider extends AbstractAssistedProvider {
    private QueryCache createQueryCache() {
        // Each call builds a separate QueryCache, and each one registers itself with the trim
        // registry in its constructor.
        return new QueryCache(getInstance(CacheDatabase.class),
                getInstance(SmileFactory.class),
                (JsonObjectMapper) JsonObjectMapper.getInstance(this),
                (TrimmableRegistry) TrimmableRegistry.getInstance(this),
                (Clock) ClockProvider.getInstance((Injectable) this));
    }

    @Override
    public final Object get() {
        return createQueryCache();
    }
}
