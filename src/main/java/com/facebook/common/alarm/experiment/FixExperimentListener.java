/*
 * Listens for experiment sync. On both the ready and the updated events, it reads the current
 * AlarmFixConfig, stores its flag in AlarmExperimentPrefs, and registers a FixPrefsListener on
 * EXPERIMENT_LOGGED_PREF.
 */
package com.facebook.common.alarm.experiment;

import com.facebook.abtest.qe.sync.QuickExperimentSyncListener;
import com.facebook.common.alarm.AlarmExperimentPrefs;

final class FixExperimentListener implements QuickExperimentSyncListener {
    final AlarmFixInitializer initializer;

    private FixExperimentListener(AlarmFixInitializer alarmFixInitializer) {
        this.initializer = alarmFixInitializer;
    }

    FixExperimentListener(AlarmFixInitializer alarmFixInitializer, byte ignored) {
        this(alarmFixInitializer);
    }

    @Override
    public final void onExperimentsUpdated() {
        applyConfig();
    }

    @Override
    public final void onExperimentsReady() {
        applyConfig();
    }

    private void applyConfig() {
        AlarmFixConfig alarmFixConfig = this.initializer.experimentController.getConfig(this.initializer.experimentFactory);
        this.initializer.alarmExperimentPrefs.setFixEnabled(alarmFixConfig.fixEnabled);
        // A new listener is registered on every ready or updated notification.
        this.initializer.sharedPreferences.registerOnChangeListener(AlarmExperimentPrefs.EXPERIMENT_LOGGED_PREF, new FixPrefsListener(this));
    }
}
