/*
 * The AlarmScheduler backed by AlarmManager. Cancelling and exact scheduling go straight to
 * AlarmManager. Repeating alarms normally use inexact repeating. Below API 14, each repeating
 * request also logs the experiment, and when AlarmExperimentPrefs reports the fix as enabled, the
 * request goes to AlignedAlarmHelper for an aligned repeating alarm instead. createInstance gets
 * the helper and the prefs through their own shared getInstance methods.
 */
package com.facebook.common.alarm;

import android.annotation.SuppressLint;
import android.app.AlarmManager;
import android.app.PendingIntent;
import android.os.Build;

import com.facebook.inject.ContextScope;
import com.facebook.inject.InjectorLike;
import com.facebook.inject.ScopeRegistry;
import com.google.common.base.Preconditions;

import javax.inject.Inject;
import javax.inject.Singleton;

@SuppressLint({"SetRepeatingUse"})
@Singleton
public class SystemAlarmScheduler implements AlarmScheduler {
    private static AlarmScheduler instance;
    private final AlarmManager alarmManager;
    private final AlignedAlarmHelper alignedAlarmHelper;
    private final AlarmExperimentPrefs alarmExperimentPrefs;

    @Inject
    public SystemAlarmScheduler(AlarmManager alarmManager, AlignedAlarmHelper alignedAlarmHelper, AlarmExperimentPrefs alarmExperimentPrefs) {
        this.alarmManager = alarmManager;
        this.alignedAlarmHelper = alignedAlarmHelper;
        this.alarmExperimentPrefs = alarmExperimentPrefs;
    }

    public static AlarmScheduler getInstance(InjectorLike injectorLike) {
        synchronized (SystemAlarmScheduler.class) {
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

    @Override
    @SuppressLint({"SetInexactRepeatingArgs"})
    public final void scheduleRepeating(int type, long triggerAtMillis, long intervalMillis, PendingIntent pendingIntent) {
        boolean useInexact = true;
        // Preconditions.checkArgument throws IllegalArgumentException, so a zero or negative
        // trigger or interval is rejected before anything is scheduled.
        Preconditions.checkArgument(triggerAtMillis > 0, "The alarm trigger time must be > 0");
        Preconditions.checkArgument(intervalMillis > 0, "Alarm interval must be > 0");
        // The flag is read on every API level, even though it is used only below API 14.
        boolean fixEnabled = this.alarmExperimentPrefs.isFixEnabled();
        // On API 14 and above this block is skipped, so useInexact stays true and the inexact path
        // is always taken.
        if (Build.VERSION.SDK_INT < 14) {
            this.alarmExperimentPrefs.logExperiment();
            if (fixEnabled) {
                this.alignedAlarmHelper.setRepeatingAligned(type, triggerAtMillis, intervalMillis, pendingIntent, this.alarmManager);
                useInexact = false;
            }
        }
        if (useInexact) {
            this.alarmManager.setInexactRepeating(type, triggerAtMillis, intervalMillis, pendingIntent);
        }
    }

    @Override
    public final void scheduleExact(long triggerAtMillis, PendingIntent pendingIntent) {
        // Type 2 is AlarmManager.ELAPSED_REALTIME, so triggerAtMillis counts from boot and the
        // alarm does not wake the device.
        this.alarmManager.set(2, triggerAtMillis, pendingIntent);
    }

    @Override
    public final void cancel(PendingIntent pendingIntent) {
        this.alarmManager.cancel(pendingIntent);
    }

    private static AlarmScheduler createInstance(InjectorLike injectorLike) {
        return new SystemAlarmScheduler(injectorLike.getInstance(AlarmManager.class), AlignedAlarmHelper.getInstance(injectorLike), AlarmExperimentPrefs.getInstance(injectorLike));
    }
}
