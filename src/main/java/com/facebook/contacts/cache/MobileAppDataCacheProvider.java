/*
 * Builds a new MobileAppDataCache on every get; the cache takes no injected dependencies.
 */
package com.facebook.contacts.cache;

import com.facebook.inject.ForwardingInjector;

public final class MobileAppDataCacheProvider extends ForwardingInjector {
    private static MobileAppDataCache createInstance() {
        return new MobileAppDataCache();
    }

    @Override
    public final Object get() {
        return createInstance();
    }
}
