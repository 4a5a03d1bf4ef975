/*
 * Logs an experiment exposure through the controller each time a change is reported for the key it
 * was registered on, which is EXPERIMENT_LOGGED_PREF. The changed key itself is not checked.
 */
package com.facebook.common.alarm.experiment;

import com.facebook.prefs.shared.PrefKey;
import com.facebook.prefs.shared.PrefsChangeListener;

final class FixPrefsListener implements PrefsChangeListener {
    final FixExperimentListener listener;

    FixPrefsListener(FixExperimentListener fixExperimentListener) {
        this.listener = fixExperimentListener;
    }

    @Override
    public final void onSharedPreferenceChanged(PrefKey key) {
        this.listener.initializer.experimentController.logExposure(this.listener.initializer.experimentFactory);
    }
}
