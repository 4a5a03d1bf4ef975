/*
 * Filter for DISMISSAL_CAP conditions: it compares the promotion's stored DISMISS_ACTION count
 * with the condition's value, parsed as a long.
 */
package com.facebook.quickpromotion.filters;

import com.facebook.quickpromotion.model.ContextualFilterType;
import com.facebook.quickpromotion.model.QuickPromotionDefinition;
import com.facebook.quickpromotion.model.QuickPromotionDefinition.ContextualFilter;
import com.google.common.base.Preconditions;

import javax.annotation.Nonnull;

/**
 * Stops offering a promotion that the user has dismissed: it passes while the promotion was
 * dismissed fewer times than the value.
 */
public class QuickPromotionProvider extends BaseFilter {
    private final ImpressionStore impressionStore;

    public QuickPromotionProvider(ImpressionStore impressionStore) {
        this.impressionStore = impressionStore;
    }

    @Override
    public final ContextualFilterType getType() {
        return ContextualFilterType.DISMISSAL_CAP;
    }

    @Override
    public final boolean matches(@Nonnull QuickPromotionDefinition promotion, @Nonnull ContextualFilter contextualFilter) {
        // A missing value throws NullPointerException, and text that is not a whole number makes
        // parseLong throw NumberFormatException.
        Preconditions.checkNotNull(contextualFilter.value);
        // The test is strictly less than: value 1 stops the promotion after its first dismissal,
        // and value 0 never passes.
        return impressionStore.getCount(promotion.promotionId, InteractionType.DISMISS_ACTION)
                < Long.parseLong(contextualFilter.value);
    }
}
