/*
 * Gives every filter a do-nothing onShown, so a subclass has to supply only getType and matches.
 */
package com.facebook.quickpromotion.filters;

import com.facebook.quickpromotion.model.QuickPromotionDefinition;
import com.facebook.quickpromotion.model.QuickPromotionDefinition.ContextualFilter;

public abstract class BaseFilter implements QuickPromotionFilter {
    @Override
    public void onShown(QuickPromotionDefinition promotion, ContextualFilter contextualFilter) {
    }
}
