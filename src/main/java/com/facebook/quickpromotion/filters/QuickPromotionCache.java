/*
 * Filter for IMPRESSION_CAP conditions: it compares the promotion's stored impression count with
 * the condition's value, parsed as a long.
 */
package com.facebook.quickpromotion.filters;

import com.facebook.quickpromotion.model.ContextualFilterType;
import com.facebook.quickpromotion.model.QuickPromotionDefinition;
import com.facebook.quickpromotion.model.QuickPromotionDefinition.ContextualFilter;
import com.google.common.base.Preconditions;

import javax.annotation.Nonnull;

/**
 * Caps how often one promotion is shown: it passes while the promotion's own impressions are
 * fewer than the value.
 */
public class QuickPromotionCache extends BaseFilter {
    private final ImpressionStore impressionStore;

    public QuickPromotionCache(ImpressionStore impressionStore) {
        this.impressionStore = impressionStore;
    }

    @Override
    public final ContextualFilterType getType() {
        return ContextualFilterType.IMPRESSION_CAP;
    }

    @Override
    public final boolean matches(@Nonnull QuickPromotionDefinition promotion, @Nonnull ContextualFilter contextualFilter) {
        // A missing value throws NullPointerException, and text that is not a whole number makes
        // parseLong throw NumberFormatException.
        Preconditions.checkNotNull(contextualFilter.value);
        // The test is strictly less than: with value 3 the promotion passes after 0, 1 or 2
        // impressions and fails from the third on.
        return impressionStore.getCount(promotion.promotionId, InteractionType.IMPRESSION)
                < Long.parseLong(contextualFilter.value);
    }
}
