/*
 * Passes a promotion when the installed state of the app store, as reported by MarketAppChecker,
 * equals the boolean in the filter value.
 */
package com.facebook.quickpromotion.filters;

import com.facebook.common.market.MarketAppChecker;
import com.facebook.quickpromotion.model.ContextualFilterType;
import com.facebook.quickpromotion.model.QuickPromotionDefinition;
import com.facebook.quickpromotion.model.QuickPromotionDefinition.ContextualFilter;
import com.google.common.base.Preconditions;

import javax.annotation.Nonnull;
import javax.inject.Inject;

public class GooglePlayFilter extends BaseFilter {
    private final MarketAppChecker marketChecker;

    @Inject
    public GooglePlayFilter(MarketAppChecker marketChecker) {
        this.marketChecker = marketChecker;
    }

    @Override
    public final ContextualFilterType getType() {
        return ContextualFilterType.GOOGLE_PLAY_AVAILABLE;
    }

    @Override
    public final boolean matches(@Nonnull QuickPromotionDefinition promotion, @Nonnull ContextualFilter contextualFilter) {
        Preconditions.checkNotNull(contextualFilter.value);
        // parseBoolean reads only "true", ignoring case, as true. So "false" or any other text
        // requires the store to be absent.
        if (this.marketChecker.isStoreInstalled() == Boolean.parseBoolean(contextualFilter.value)) {
            return true;
        }
        return false;
    }
}
