/*
 * Builds a new AvailableAppStorageFilter on every get(), resolving StorageStats through this
 * injector.
 */
package com.facebook.quickpromotion.filters;

import com.facebook.common.storage.StorageStats;
import com.facebook.inject.ForwardingInjector;

public final class AvailableAppStorageFilterProvider extends ForwardingInjector {
    private AvailableAppStorageFilter createInstance() {
        return new AvailableAppStorageFilter((StorageStats) StorageStats.getInstance(this));
    }

    @Override
    public final Object get() {
        return createInstance();
    }
}
