/*
 * Declares the graphql_response_cache schema part, passing 3 and a table list holding only the
 * queries table to SchemaPart. getInstance hands out one shared instance.
 */
package com.facebook.graphql.cache;

import com.facebook.database.supplier.SchemaPart;
import com.facebook.inject.ContextScope;
import com.facebook.inject.Injectable;
import com.facebook.inject.ScopeRegistry;
import com.google.common.collect.ImmutableList;

import javax.inject.Inject;
import javax.inject.Singleton;

@Singleton
public class ResponseCache extends SchemaPart {
    /**
     * This is set once by getInstance under the class lock and stays set afterwards.
     */
    private static ResponseCache instance;

    @Inject
    public ResponseCache() {
        super("graphql_response_cache", 3, ImmutableList.of(new CacheTableSchema()));
    }

    // Creates the singleton once, inside the singleton and context scopes.
    public static ResponseCache getInstance(Injectable injectable) {
        // The class lock makes the null check and the creation one step, so concurrent first calls
        // build only one instance.
        synchronized (ResponseCache.class) {
            if (instance == null) {
                ScopeRegistry scopeRegistry = ScopeRegistry.getInstance();
                // The scopes are entered outermost first and exited in reverse inside nested
                // finally blocks. If creation throws, both scopes are still exited.
                scopeRegistry.enter(Singleton.class);
                try {
                    ContextScope contextScope = injectable.getInstance(ContextScope.class);
                    contextScope.enter();
                    try {
                        injectable.getInjector();
                        instance = createInstance();
                    } finally {
                        contextScope.exit();
                    }
                } finally {
                    scopeRegistry.exit(Singleton.class);
                }
            }
        }
        return instance;
    }

    private static ResponseCache createInstance() {
        return new ResponseCache();
    }
}
