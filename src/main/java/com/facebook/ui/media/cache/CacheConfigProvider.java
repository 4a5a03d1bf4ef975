/*
 * Each get call builds and returns a new DiskCacheConfig from its no-argument constructor, and
 * nothing is cached.
 */
package com.facebook.ui.media.cache;

import com.facebook.inject.ForwardingInjector;

public final class CacheConfigProvider
    extends ForwardingInjector
{
    private static DiskCacheConfig createConfig()
    {
        return new DiskCacheConfig();
    }
    
	@Override
	public final Object get() {
		return createConfig();
	}
}
