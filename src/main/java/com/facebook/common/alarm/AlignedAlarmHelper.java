/*
 * Sets repeating alarms through AlarmManager. Alarms whose interval is a multiple of 900000 ms (15
 * minutes) have their first trigger pushed later, onto a 15-minute boundary, while all other
 * intervals pass through unchanged. getInstance creates one shared instance from the injected wall
 * clock and monotonic clock.
 */
package com.facebook.common.alarm;

import android.app.AlarmManager;
import android.app.PendingIntent;

import com.facebook.common.time.Clock;
import com.facebook.common.time.ClockProvider;
import com.facebook.common.time.MonotonicClock;
import com.facebook.common.time.MonotonicClockProvider;
import com.facebook.inject.ContextScope;
import com.facebook.inject.InjectorLike;
import com.facebook.inject.ScopeRegistry;

import javax.inject.Inject;
import javax.inject.Singleton;

@Singleton
public class AlignedAlarmHelper {
    private static AlignedAlarmHelper instance;
    private final Clock clock;
    private final MonotonicClock monotonicClock;

    @Inject
    public AlignedAlarmHelper(Clock clock, MonotonicClock monotonicClock) {
        this.clock = clock;
        this.monotonicClock = monotonicClock;
    }

    public static AlignedAlarmHelper getInstance(InjectorLike injectorLike) {
        synchronized (AlignedAlarmHelper.class) {
            if (instance == null) {
                ScopeRegistry scopes = ScopeRegistry.get();
                scopes.enterScope(Singleton.class);
                try {
                    ContextScope contextScope = injectorLike.getInstance(ContextScope.class);
                    contextScope.enter();
                    try {
                        instance = createInstance(injectorLike.getScopeAwareInjector());
                    } finally {
                        contextScope.exit();
                    }
                } finally {
                    scopes.exitScope(Singleton.class);
                }
            }
        }
        return instance;
    }

    /**
     * Repeating alarms whose interval is a multiple of 15 minutes get their first trigger moved
     * forward to a 15-minute boundary.
     */
    public final void setRepeatingAligned(int type, long triggerAtMillis, long intervalMillis, PendingIntent pendingIntent, AlarmManager alarmManager) {
        // A null intent or a non-positive interval schedules nothing, with no error.
        if (pendingIntent != null && intervalMillis > 0) {
            long offset;
            if (intervalMillis % 900000 != 0) {
                alarmManager.setRepeating(type, triggerAtMillis, intervalMillis, pendingIntent);
                return;
            }
            // Types 0 and 1 are the wall-clock alarm types in AlarmManager. Their trigger is
            // shifted by the gap between the wall clock and the monotonic clock, so the boundary
            // is measured on the monotonic time base.
            if (type == 1 || type == 0) {
                offset = this.clock.now() - this.monotonicClock.now();
            } else {
                offset = 0;
            }
            // Example with offset 0: trigger 1000000 gives remainder 100000, so the trigger
            // becomes 1800000, the next multiple of 900000. A trigger already on a boundary is
            // left as it is.
            long remainder = (triggerAtMillis - offset) % 900000;
            if (remainder != 0) {
                triggerAtMillis += 900000 - remainder;
            }
            alarmManager.setRepeating(type, triggerAtMillis, intervalMillis, pendingIntent);
        }
    }

    private static AlignedAlarmHelper createInstance(InjectorLike injectorLike) {
        return new AlignedAlarmHelper((Clock) ClockProvider.getInstance(injectorLike), (MonotonicClock) MonotonicClockProvider.getInstance(injectorLike));
    }
}
