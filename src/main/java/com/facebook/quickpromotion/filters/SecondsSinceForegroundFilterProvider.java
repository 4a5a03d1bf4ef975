/*
 * Builds a new SecondsSinceForegroundFilter on each get(), with the AppStateManager obtained
 * through getInstanceOf.
 */
package com.facebook.quickpromotion.filters;

import com.facebook.common.appstate.AppStateManager;
import com.facebook.inject.ForwardingInjector;

public final class SecondsSinceForegroundFilterProvider extends ForwardingInjector {
    private SecondsSinceForegroundFilter createInstance() {
        return new SecondsSinceForegroundFilter(getInstanceOf(AppStateManager.class));
    }

    @Override
    public final Object get() {
        return createInstance();
    }
}
