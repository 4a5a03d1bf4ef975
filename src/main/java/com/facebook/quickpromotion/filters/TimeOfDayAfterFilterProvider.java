package com.facebook.quickpromotion.filters;

import com.facebook.common.time.Clock;
import com.facebook.common.time.ClockProvider;
import com.facebook.inject.ForwardingInjector;
import com.facebook.inject.InjectorLike;

public final class TimeOfDayAfterFilterProvider extends ForwardingInjector {
    /**
     * Each get() builds a new filter around the ClockProvider instance, cast to Clock.
     */
    private TimeOfDayAfterFilter createInstance() {
        return new TimeOfDayAfterFilter((Clock) ClockProvider.getInstance((InjectorLike) this));
    }

    @Override
    public final Object get() {
        return createInstance();
    }
}
