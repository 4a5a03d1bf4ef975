/*
 * Base for filters that compare the current local time of day, in seconds since midnight, with a
 * boundary given in the filter value. The clock reading is truncated to midnight through a
 * Calendar in the default time zone, and the subclass's compare decides the result.
 */
package com.facebook.quickpromotion.filters;

import com.facebook.common.time.Clock;
import com.facebook.quickpromotion.model.QuickPromotionDefinition;
import com.facebook.quickpromotion.model.QuickPromotionDefinition.ContextualFilter;
import com.google.common.base.Preconditions;

import java.util.Calendar;

import javax.annotation.Nonnull;

public abstract class TimeOfDayFilter extends BaseFilter {
    private final Clock clock;

    /**
     * Both arguments are seconds since local midnight, so they range over 0 to 86399 for times
     * inside the day.
     */
    protected abstract boolean compare(long currentTimeOfDay, long timeOfDayBoundary);

    public TimeOfDayFilter(Clock clock) {
        this.clock = clock;
    }

    @Override
    public final boolean matches(@Nonnull QuickPromotionDefinition promotion, @Nonnull ContextualFilter contextualFilter) {
        Preconditions.checkNotNull(contextualFilter.value);
        // The boundary is read as seconds since midnight; a non-numeric value throws
        // NumberFormatException.
        long timeOfDayBoundary = Long.parseLong(contextualFilter.value);
        long nowTimeMillis = this.clock.now();
        Calendar startOfDayCalendar = Calendar.getInstance();
        startOfDayCalendar.setTimeInMillis(nowTimeMillis);
        // These Calendar field constants clear, in order, the millisecond, second, minute and
        // hour-of-day fields, leaving the start of the current local day.
        startOfDayCalendar.set(14, 0);
        startOfDayCalendar.set(13, 0);
        startOfDayCalendar.set(12, 0);
        startOfDayCalendar.set(11, 0);
        // Seconds elapsed since local midnight
        long nowMillisecondTimeOfDay = (nowTimeMillis - startOfDayCalendar.getTimeInMillis()) / 1000;
        // Example: at 09:30:00 local time the difference is 34200000 ms, giving 34200 seconds to
        // compare against the boundary.
        return compare(nowMillisecondTimeOfDay, timeOfDayBoundary);
    }
}
