/*
 * Builds a new SecondsSinceMessageSentFilter per get(). It resolves UserEventPrefs through this
 * injector and the Clock through ClockProvider, passing this as an InjectorLike.
 */
package com.facebook.quickpromotion.filters;

import com.facebook.common.time.Clock;
import com.facebook.common.time.ClockProvider;
import com.facebook.inject.ForwardingInjector;
import com.facebook.inject.InjectorLike;
import com.facebook.prefs.store.UserEventPrefs;

public final class SecondsSinceMessageSentFilterProvider extends ForwardingInjector {
    private SecondsSinceMessageSentFilter createInstance() {
        return new SecondsSinceMessageSentFilter((UserEventPrefs) UserEventPrefs.getInstance(this),
                (Clock) ClockProvider.getInstance((InjectorLike) this));
    }

    @Override
    public final Object get() {
        return createInstance();
    }
}
