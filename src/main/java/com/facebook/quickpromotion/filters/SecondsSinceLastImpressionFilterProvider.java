/*
 * Builds a new SecondsSinceLastImpressionFilter per get(). It resolves the ImpressionStore through
 * this injector and the Clock through ClockProvider, passing this as an InjectorLike.
 */
package com.facebook.quickpromotion.filters;

import com.facebook.common.time.Clock;
import com.facebook.common.time.ClockProvider;
import com.facebook.inject.ForwardingInjector;
import com.facebook.inject.InjectorLike;

public final class SecondsSinceLastImpressionFilterProvider extends ForwardingInjector {
    private SecondsSinceLastImpressionFilter createInstance() {
        return new SecondsSinceLastImpressionFilter((ImpressionStore) ImpressionStore.getInstance(this),
                (Clock) ClockProvider.getInstance((InjectorLike) this));
    }

    @Override
    public final Object get() {
        return createInstance();
    }
}
