/*
 * Builds a new UnknownFilter on each get() through a static factory, since it has no dependencies.
 */
package com.facebook.quickpromotion.filters;

import com.facebook.inject.ForwardingInjector;

public final class UnknownFilterProvider extends ForwardingInjector {
    private static UnknownFilter createInstance() {
        return new UnknownFilter();
    }

    @Override
    public final Object get() {
        return createInstance();
    }
}
