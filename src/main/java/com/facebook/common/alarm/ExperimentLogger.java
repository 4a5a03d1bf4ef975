/*
 * A Runnable queued by AlarmExperimentPrefs.logExperiment; when it runs, it commits
 * EXPERIMENT_LOGGED_PREF as true.
 */
package com.facebook.common.alarm;

final class ExperimentLogger implements Runnable {
    final AlarmExperimentPrefs owner;

    ExperimentLogger(AlarmExperimentPrefs alarmExperimentPrefs) {
        this.owner = alarmExperimentPrefs;
    }

    @Override
    public final void run() {
        this.owner.prefs.edit().putBoolean(AlarmExperimentPrefs.EXPERIMENT_LOGGED_PREF, true).commit();
    }
}
