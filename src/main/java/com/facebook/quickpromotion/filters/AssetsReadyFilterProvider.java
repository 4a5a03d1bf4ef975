/*
 * Builds a new AssetsReadyFilter on each get(), giving it the ImagePrefetchFilter from this
 * injector as its PromotionFilter.
 */
package com.facebook.quickpromotion.filters;

import com.facebook.quickpromotion.filter.ImagePrefetchFilter;
import com.facebook.quickpromotion.filter.PromotionFilter;
import com.facebook.inject.ForwardingInjector;

public final class AssetsReadyFilterProvider extends ForwardingInjector {
    private AssetsReadyFilter createInstance() {
        return new AssetsReadyFilter((PromotionFilter) ImagePrefetchFilter.getInstance(this));
    }

    @Override
    public final Object get() {
        return createInstance();
    }
}
