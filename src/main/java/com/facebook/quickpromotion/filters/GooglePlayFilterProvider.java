package com.facebook.quickpromotion.filters;

import com.facebook.common.market.MarketAppChecker;
import com.facebook.inject.ForwardingInjector;

public final class GooglePlayFilterProvider extends ForwardingInjector {
    private GooglePlayFilter createInstance() {
        // Each get() builds a new filter from MarketAppChecker.getInstance on this injector.
        return new GooglePlayFilter((MarketAppChecker) MarketAppChecker.getInstance(this));
    }

    @Override
    public final Object get() {
        return createInstance();
    }
}
