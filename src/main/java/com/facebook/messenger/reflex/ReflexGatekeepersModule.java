/*
 * Injector hook that returns a new ReflexGatekeepers on each get() call.
 */
package com.facebook.messenger.reflex;

import com.facebook.inject.ForwardingInjector;

public final class ReflexGatekeepersModule extends ForwardingInjector {
    private static ReflexGatekeepers createGatekeepers() {
        return new ReflexGatekeepers();
    }

    @Override
    public final Object get() {
        return createGatekeepers();
    }
}
