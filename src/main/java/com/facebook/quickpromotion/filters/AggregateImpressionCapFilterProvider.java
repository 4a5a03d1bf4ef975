/*
 * Builds a new AggregateImpressionCapFilter on every get() call, resolving its ImpressionStore
 * through this injector.
 */
package com.facebook.quickpromotion.filters;

import com.facebook.inject.ForwardingInjector;

public final class AggregateImpressionCapFilterProvider extends ForwardingInjector {
    private AggregateImpressionCapFilter createInstance() {
        return new AggregateImpressionCapFilter((ImpressionStore) ImpressionStore.getInstance(this));
    }

    @Override
    public final Object get() {
        return createInstance();
    }
}
