/*
 * Passes a promotion when the local time of day has reached the boundary in the filter value.
 * TimeOfDayFilter works out the seconds since midnight; this class supplies the comparison.
 */
package com.facebook.quickpromotion.filters;

import com.facebook.common.time.Clock;
import com.facebook.quickpromotion.model.ContextualFilterType;

import javax.inject.Inject;
import javax.inject.Singleton;

@Singleton
public class TimeOfDayAfterFilter extends TimeOfDayFilter {
    @Inject
    public TimeOfDayAfterFilter(Clock clock) {
        super(clock);
    }

    @Override
    public final ContextualFilterType getType() {
        return ContextualFilterType.TIME_OF_DAY_AFTER;
    }

    @Override
    protected final boolean compare(long currentTimeOfDay, long timeOfDayBoundary) {
        return currentTimeOfDay >= timeOfDayBoundary;
    }
}
