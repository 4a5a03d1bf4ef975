/*
 * Rejects a promotion once the impressions of a group of promotions, added together, reach a cap.
 * The cap is parsed from the filter value, the group is the key set of the filter's promotion id
 * map, and each count is read from ImpressionStore.
 */
package com.facebook.quickpromotion.filters;

import com.facebook.quickpromotion.model.ContextualFilterType;
import com.facebook.quickpromotion.model.QuickPromotionDefinition;
import com.facebook.quickpromotion.model.QuickPromotionDefinition.ContextualFilter;
import com.google.common.base.Preconditions;

import java.util.Iterator;

import javax.annotation.Nonnull;
import javax.inject.Inject;

public class AggregateImpressionCapFilter extends BaseFilter {
    private final ImpressionStore impressionStore;

    @Inject
    public AggregateImpressionCapFilter(ImpressionStore impressionStore) {
        this.impressionStore = impressionStore;
    }

    @Override
    public final ContextualFilterType getType() {
        return ContextualFilterType.AGGREGATE_IMPRESSION_CAP;
    }

    /**
     * Sums the per-id impression counts in key order and returns false at the first running total
     * that reaches the cap. Example: cap "5" with counts 2 then 3 gives totals 2 and 5, so it
     * returns false. An empty map leaves the total at 0, so it passes only when the cap is above
     * 0.
     */
    @Override
    public final boolean matches(@Nonnull QuickPromotionDefinition promotion, @Nonnull ContextualFilter contextualFilter) {
        Preconditions.checkNotNull(contextualFilter.value);
        // Long.parseLong throws NumberFormatException if the value is not a whole number.
        long impressionCap = Long.parseLong(contextualFilter.value);
        Iterator it = contextualFilter.getPromotionIdMap().keySet().iterator();
        long impressions = 0;
        while (it.hasNext()) {
            impressions += this.impressionStore.getCount((String) it.next(), InteractionType.IMPRESSION);
            if (impressions >= impressionCap) {
                return false;
            }
        }
        return impressions < impressionCap;
    }
}
