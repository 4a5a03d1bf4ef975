/*
 * Stands in for a ContextualFilterType the client cannot evaluate. Its result comes from the
 * filter definition's own passIfNotSupported flag.
 */
package com.facebook.quickpromotion.filters;

import com.facebook.quickpromotion.model.ContextualFilterType;
import com.facebook.quickpromotion.model.QuickPromotionDefinition;
import com.facebook.quickpromotion.model.QuickPromotionDefinition.ContextualFilter;

import javax.annotation.Nonnull;
import javax.inject.Inject;

public class UnknownFilter extends BaseFilter {
    @Inject
    public UnknownFilter() {
    }

    @Override
    public final ContextualFilterType getType() {
        return ContextualFilterType.UNKNOWN;
    }

    @Override
    public final boolean matches(@Nonnull QuickPromotionDefinition promotion, @Nonnull ContextualFilter contextualFilter) {
        return contextualFilter.passIfNotSupported;
    }
}
