/*
 * Passes a promotion once the app has been in the foreground for at least as many seconds as the
 * filter value. AppStateManager supplies the elapsed time in milliseconds.
 */
package com.facebook.quickpromotion.filters;

import com.facebook.common.appstate.AppStateManager;
import com.facebook.quickpromotion.model.ContextualFilterType;
import com.facebook.quickpromotion.model.QuickPromotionDefinition;
import com.facebook.quickpromotion.model.QuickPromotionDefinition.ContextualFilter;
import com.google.common.base.Preconditions;

import javax.annotation.Nonnull;
import javax.inject.Inject;

public class SecondsSinceForegroundFilter extends BaseFilter {
    private final AppStateManager appStateManager;

    @Inject
    public SecondsSinceForegroundFilter(AppStateManager appStateManager) {
        this.appStateManager = appStateManager;
    }

    @Override
    public final ContextualFilterType getType() {
        return ContextualFilterType.SECONDS_SINCE_FOREGROUND;
    }

    @Override
    public final boolean matches(@Nonnull QuickPromotionDefinition promotion, @Nonnull ContextualFilter contextualFilter) {
        Preconditions.checkNotNull(contextualFilter.value);
        long value = Long.parseLong(contextualFilter.value);
        long secondsSinceForeground = this.appStateManager.getTimeSinceForegroundMs();
        // Despite its name, the variable holds milliseconds, so the value is scaled by 1000.
        // Example: "30" passes from 30000 ms onward. A value of 0 always passes unless the elapsed
        // time is negative.
        if (secondsSinceForeground >= 1000 * value) {
            return true;
        }
        return false;
    }
}
