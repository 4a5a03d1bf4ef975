/*
 * Injector provider whose get builds a QuickPromotionCache over a new ImpressionStore.
 */
package com.facebook.quickpromotion.filters;

import com.facebook.inject.ForwardingInjector;

public final class QuickPromotionFetcher extends ForwardingInjector {
    @Override
    public final Object get() {
        return new QuickPromotionCache(ImpressionStore.getInstance(this));
    }
}
