/*
 * Gates a promotion on its assets when the filter value asks for it. When a promotion is shown, it
 * also starts the image prefetch. One PromotionFilter serves both jobs.
 */
package com.facebook.quickpromotion.filters;

import com.facebook.quickpromotion.filter.PromotionFilter;
import com.facebook.quickpromotion.model.ContextualFilterType;
import com.facebook.quickpromotion.model.QuickPromotionDefinition;
import com.facebook.quickpromotion.model.QuickPromotionDefinition.ContextualFilter;

import javax.annotation.Nonnull;
import javax.inject.Inject;

public class AssetsReadyFilter extends BaseFilter {
    private final PromotionFilter assetManager;

    @Inject
    public AssetsReadyFilter(PromotionFilter assetManager) {
        this.assetManager = assetManager;
    }

    @Override
    public final ContextualFilterType getType() {
        return ContextualFilterType.ASSETS_READY;
    }

    @Override
    public final boolean matches(@Nonnull QuickPromotionDefinition promotion, @Nonnull ContextualFilter contextualFilter) {
        if (Boolean.parseBoolean(contextualFilter.value)) {
            return this.assetManager.isEligible(promotion);
        }
        return true;
    }

    @Override
    public final void onShown(@Nonnull QuickPromotionDefinition promotion, @Nonnull ContextualFilter contextualFilter) {
        super.onShown(promotion, contextualFilter);
        this.assetManager.prefetchImages(promotion);
    }
}
