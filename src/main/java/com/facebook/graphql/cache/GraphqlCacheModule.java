/*
 * Wires the cache module: it requires JSON support, adds QueryCache to the user-data cleaners,
 * then passes the binder to CacheBinder.configure.
 */
package com.facebook.graphql.cache;

import com.facebook.auth.cleaner.UserDataCleaner;
import com.facebook.common.json.JsonModule;
import com.facebook.inject.AbstractLibraryModule;

public class GraphqlCacheModule extends AbstractLibraryModule {
    @Override
    protected final void configure() {
        require(JsonModule.class);
        bindMulti(UserDataCleaner.class).add(QueryCache.class);
        CacheBinder.configure(getBinder());
    }
}
