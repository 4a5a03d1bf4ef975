/*
 * Injector hook that returns a new ReflexPrefKeys on each get() call.
 */
package com.facebook.messenger.reflex;

import com.facebook.inject.ForwardingInjector;

public final class ReflexPrefKeysModule extends ForwardingInjector {
    private static ReflexPrefKeys createReflexPrefKeys() {
        return new ReflexPrefKeys();
    }

    @Override
    public final Object get() {
        return createReflexPrefKeys();
    }
}
