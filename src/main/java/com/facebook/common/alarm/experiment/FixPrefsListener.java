package com.facebook.common.alarm.experiment;

import com.facebook.prefs.shared.PrefsChangeEvent;
import com.facebook.prefs.shared.PrefsChangeListener;

final class FixPrefsListener implements PrefsChangeListener {
    final FixExperimentListener listener;

    FixPrefsListener(FixExperimentListener fixExperimentListener) {
        this.listener = fixExperimentListener;
    }

    @Override
    public final void onSharedPreferenceChanged(PrefsChangeEvent key) {
        this.listener.initializer.experimentController.logExposure(this.listener.initializer.experimentFactory);
    }
}
