/*
 * Runs after the UI loads, on a background thread, as bound in AlarmFixModule. It only registers a
 * FixExperimentListener with the sync notifier. That listener later reads the experiment config
 * and applies it through the fields held here.
 */
package com.facebook.common.alarm.experiment;

import com.facebook.abtest.qe.framework.common.QuickExperimentController;
import com.facebook.abtest.qe.sync.QuickExperimentSyncNotifier;
import com.facebook.common.alarm.AlarmExperimentPrefs;
import com.facebook.common.init.ModuleInitializer;
import com.facebook.prefs.shared.FbSharedPreferences;

import javax.inject.Inject;
import javax.inject.Singleton;

@Singleton
public class AlarmFixInitializer implements ModuleInitializer {
    /**
     * Package-private so that FixExperimentListener can reach these dependencies.
     */
    final AlarmExperimentPrefs alarmExperimentPrefs;
    final QuickExperimentController experimentController;
    final AlarmFixExperimentFactory experimentFactory;
    private final QuickExperimentSyncNotifier syncNotifier;
    final FbSharedPreferences sharedPreferences;

    @Inject
    public AlarmFixInitializer(AlarmExperimentPrefs alarmExperimentPrefs, QuickExperimentController experimentController, AlarmFixExperimentFactory alarmFixExperimentFactory, QuickExperimentSyncNotifier syncNotifier, FbSharedPreferences fbSharedPreferences) {
        this.alarmExperimentPrefs = alarmExperimentPrefs;
        this.experimentController = experimentController;
        this.experimentFactory = alarmFixExperimentFactory;
        this.syncNotifier = syncNotifier;
        this.sharedPreferences = fbSharedPreferences;
    }

    @Override
    public final void initialize() {
        // The byte argument only selects the package-visible constructor of FixExperimentListener.
        this.syncNotifier.addListener(new FixExperimentListener(this, (byte) 0));
    }
}
