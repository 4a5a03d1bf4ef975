/*
 * Builds a new MessengerInstalledFilter on each get(), with the Context obtained through
 * getInstanceOf.
 */
package com.facebook.quickpromotion.filters;

import android.content.Context;

import com.facebook.inject.ForwardingInjector;

public final class MessengerInstalledFilterProvider extends ForwardingInjector {
    private MessengerInstalledFilter createInstance() {
        return new MessengerInstalledFilter(getInstanceOf(Context.class));
    }

    @Override
    public final Object get() {
        return createInstance();
    }
}
