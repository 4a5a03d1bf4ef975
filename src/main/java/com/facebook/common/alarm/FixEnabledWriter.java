/*
 * A Runnable queued by AlarmExperimentPrefs.setFixEnabled; when it runs, it commits the given
 * boolean under FIX_ENABLED_PREF in the owner's preferences.
 */
package com.facebook.common.alarm;

final class FixEnabledWriter implements Runnable {
    final boolean enabled;
    final AlarmExperimentPrefs owner;

    FixEnabledWriter(AlarmExperimentPrefs alarmExperimentPrefs, boolean enabled) {
        this.owner = alarmExperimentPrefs;
        this.enabled = enabled;
    }

    @Override
    public final void run() {
        this.owner.prefs.edit().putBoolean(AlarmExperimentPrefs.FIX_ENABLED_PREF, this.enabled).commit();
    }
}
