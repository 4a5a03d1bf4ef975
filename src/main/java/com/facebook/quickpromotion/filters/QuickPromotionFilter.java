/*
 * Contract shared by all promotion filters. getType ties an implementation to a
 * ContextualFilterType, matches decides whether the promotion passes, and onShown is a hook for a
 * promotion that was displayed.
 */
package com.facebook.quickpromotion.filters;

import com.facebook.quickpromotion.model.ContextualFilterType;
import com.facebook.quickpromotion.model.QuickPromotionDefinition;
import com.facebook.quickpromotion.model.QuickPromotionDefinition.ContextualFilter;

import javax.annotation.Nonnull;

public interface QuickPromotionFilter {
    ContextualFilterType getType();

    boolean matches(@Nonnull QuickPromotionDefinition quickPromotionDefinition, @Nonnull ContextualFilter contextualFilter);

    void onShown(QuickPromotionDefinition quickPromotionDefinition, ContextualFilter contextualFilter);
}
