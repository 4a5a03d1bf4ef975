/*
 * Injector provider whose get builds a QuickPromotionProvider over a new ImpressionStore.
 */
package com.facebook.quickpromotion.filters;

import com.facebook.inject.ForwardingInjector;

public final class QuickPromotionFactory extends ForwardingInjector {
    @Override
    public final Object get() {
        return new QuickPromotionProvider(ImpressionStore.getInstance(this));
    }
}
