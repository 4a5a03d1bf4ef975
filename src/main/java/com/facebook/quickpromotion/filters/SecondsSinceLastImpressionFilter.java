/*
 * Passes a promotion once enough seconds have gone by since its last recorded impression. The last
 * impression time comes from ImpressionStore and the current time from the injected Clock.
 */
package com.facebook.quickpromotion.filters;

import com.facebook.common.time.Clock;
import com.facebook.quickpromotion.model.ContextualFilterType;
import com.facebook.quickpromotion.model.QuickPromotionDefinition;
import com.facebook.quickpromotion.model.QuickPromotionDefinition.ContextualFilter;

import javax.annotation.Nonnull;
import javax.inject.Inject;

public class SecondsSinceLastImpressionFilter extends BaseFilter {
    private final ImpressionStore impressionStore;
    private final Clock clock;

    @Inject
    public SecondsSinceLastImpressionFilter(ImpressionStore impressionStore, Clock clock) {
        this.impressionStore = impressionStore;
        this.clock = clock;
    }

    @Override
    public final ContextualFilterType getType() {
        return ContextualFilterType.SECONDS_SINCE_LAST_IMPRESSION;
    }

    @Override
    public final boolean matches(@Nonnull QuickPromotionDefinition promotion, @Nonnull ContextualFilter contextualFilter) {
        // No null check on the value: a null value throws NumberFormatException from
        // Long.parseLong on the next line.
        long lastImpression = this.impressionStore.getLastEventTime(promotion, InteractionType.IMPRESSION);
        // The value is scaled by 1000 to match the clock's millisecond readings. Example: "3600"
        // with a last impression at time T passes from T + 3600000 onward.
        if (this.clock.now() >= (1000 * Long.parseLong(contextualFilter.value)) + lastImpression) {
            return true;
        }
        return false;
    }
}
