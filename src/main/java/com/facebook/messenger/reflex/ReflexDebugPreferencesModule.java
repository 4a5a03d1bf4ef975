/*
 * Injector hook that builds a ReflexDebugPreferences from the shared preferences. Each get() call
 * constructs a new instance.
 */
package com.facebook.messenger.reflex;

import com.facebook.inject.ForwardingInjector;
import com.facebook.prefs.shared.FbSharedPreferences;

public final class ReflexDebugPreferencesModule extends ForwardingInjector {
    private ReflexDebugPreferences createReflexDebugPreferences() {
        return new ReflexDebugPreferences(getInstanceOf(FbSharedPreferences.class));
    }

    @Override
    public final Object get() {
        return createReflexDebugPreferences();
    }
}
