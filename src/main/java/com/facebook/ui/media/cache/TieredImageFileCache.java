/*
 * Combines an external and an internal file cache behind one FileCache. Reads try the external
 * cache first and fall back to the internal one on a miss. Writes go to the external cache only
 * while it reports enabled, and to the internal one otherwise. Clear, trim and events reach both
 * caches, external first. One process-wide instance is built lazily by getInstance from the two
 * qualified caches in the application injector.
 */
package com.facebook.ui.media.cache;

import com.facebook.analytics.logger.AnalyticsLogger;
import com.facebook.cache.CacheEvent;
import com.facebook.inject.ContextScope;
import com.facebook.inject.Injectable;
import com.facebook.inject.ScopeRegistry;

public class TieredImageFileCache<KeyT extends CacheKey> implements FileCache<KeyT> {
	private FileCache<KeyT> externalCache;
	private FileCache<KeyT> internalCache;
	private static FileCache instance;
	
	private TieredImageFileCache(FileCache<KeyT> internalCache, FileCache<KeyT> externalCache) {
		this.internalCache = internalCache;
		this.externalCache = externalCache;
	}
	
	@Override
	public final CacheEntry get(KeyT key) {
		// The external get is called even when that cache is disabled; only a null result triggers
		// the internal lookup.
		CacheEntry resource = externalCache.get(key);
		if(resource == null) {
			resource = internalCache.get(key);
		}
		
		return resource;
	}

	@Override
	public final CacheEntry insert(KeyT key, DataWriter writer) {
		// Example: with the external cache disabled the entry is written internally, yet a later
		// get still asks the external cache first.
		if(externalCache.isEnabled()) {
			return externalCache.insert(key, writer);
		} else {
			return internalCache.insert(key, writer);		
		}
	}

	@Override
	public final void handleEvent(CacheEvent event) {
		externalCache.handleEvent(event);
		internalCache.handleEvent(event);
	}

	@Override
	public final void setAnalyticsLogger(String cacheName, AnalyticsLogger logger) {
		// Each tier logs under its own name, so "images" becomes images_int and images_ext.
		internalCache.setAnalyticsLogger(cacheName + "_int", logger);
		externalCache.setAnalyticsLogger(cacheName + "_ext", logger);		
	}

	@Override
	public final boolean isEnabled() {
		return externalCache.isEnabled() || internalCache.isEnabled();
	}

	@Override
	public final void clear() {
		externalCache.clear();
		internalCache.clear();	
	}

	@Override
	public final boolean contains(KeyT k) {
		// Short-circuits, so the internal cache is not asked when the external one holds the key.
		return externalCache.contains(k) || internalCache.contains(k);
	}

	@Override
	public final void trim() {
		externalCache.trim();
		internalCache.trim();
	}
	
    public static FileCache getInstance(Injectable injectable)
    {
        ScopeRegistry scoperegistry;
        synchronized(TieredImageFileCache.class)
        {
            // Scopes are entered in order and left in reverse through nested finally blocks; if
            // creation throws, instance stays null and a later call tries again.
            if(instance == null)
            {
                scoperegistry = ScopeRegistry.getInstance();
                scoperegistry.enterScope(javax.inject.Singleton.class);
                try
                {
                    ContextScope contextscope = (ContextScope)injectable.getInstance(ContextScope.class);
                    contextscope.enter();
                    try
                    {
                        Injectable applicationInjector = injectable.getApplicationInjector();
                        instance = createInstance(applicationInjector);
                    }
                    finally
                    {
                        contextscope.exit();
                    }
                }
                finally
                {
                    scoperegistry.exitScope(javax.inject.Singleton.class);
                }
            }
        }
        return (FileCache)instance;
    }

    private static FileCache createInstance(Injectable injectable)
    {
    	// The constructor takes the internal cache first, so the arguments follow the internal,
    	// external order of the qualifiers.
    	final TieredImageFileCache fileCache = new TieredImageFileCache(injectable.getInstance(FileCache.class, ImageInternalFileCache.class), injectable.getInstance(FileCache.class, ImageExternalFileCache.class));
    	return fileCache;
    }
}
