package com.facebook.quickpromotion.filters;

import android.accounts.AccountManager;

import com.facebook.inject.ForwardingInjector;

public final class GoogleAccountFilterProvider extends ForwardingInjector {
    private GoogleAccountFilter createInstance() {
        // Each get() wraps the injector's AccountManager in a new filter.
        return new GoogleAccountFilter(getInstanceOf(AccountManager.class));
    }

    @Override
    public final Object get() {
        return createInstance();
    }
}
