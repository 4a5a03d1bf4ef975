/*
 * Copies experiment changes into the THREADLIST_322 preference that ReflexAbTestManager reads.
 */
package com.facebook.messenger.reflex;

import com.facebook.abtest.qe.experiment.QuickExperimentListener;

final class ReflexExperimentListener implements QuickExperimentListener {
    final ReflexAbTestManager manager;

    ReflexExperimentListener(ReflexAbTestManager manager) {
        this.manager = manager;
    }

    private void applyState(ReflexExperimentState state) {
        if (state.experimentActive) {
            // While the user is in the experiment, the parsed value is committed and the override
            // is checked again, which may log an exposure.
            this.manager.prefs.edit().putBoolean(ReflexPrefKeys.THREADLIST_322, state.reflexEnabled).commit();
            this.manager.applyReflexOverride();
            return;
        }
        // Outside the experiment the key is removed, so isReflexEnabled falls back to false and
        // getReflexOverride becomes absent.
        this.manager.prefs.edit().remove(ReflexPrefKeys.THREADLIST_322).commit();
    }

    @Override
    public final void onExperimentChanged(Object state) {
        applyState((ReflexExperimentState) state);
    }
}
