/*
 * Decides on each get() whether the Neue app uses reflex. The answer comes from the SDK level, the
 * reflex debug preference, a gatekeeper, the A/B manager and ReflexActivity support.
 */
package com.facebook.messenger.reflex;

import android.os.Build;

import com.facebook.common.errorreporting.ErrorReporter;
import com.facebook.common.util.TriState;
import com.facebook.orca.prefs.ReflexEnabledPreference;
import com.facebook.prefs.shared.FbSharedPreferences;
import com.facebook.reflex.ReflexActivity;

import javax.inject.Inject;
import javax.inject.Provider;

public class ReflexNeueAppEnabledProvider implements Provider<Boolean> {
    private final FbSharedPreferences prefs;
    private final Provider<TriState> neueGatekeeper;
    private final ErrorReporter errorReporter;
    private final ReflexAbTestManager reflexAbTestManager;

    @Inject
    public ReflexNeueAppEnabledProvider(FbSharedPreferences prefs, @ReflexNeueAppGatekeeper Provider<TriState> neueGatekeeper, ReflexAbTestManager reflexAbTestManager, ErrorReporter errorReporter) {
        this.prefs = prefs;
        this.neueGatekeeper = neueGatekeeper;
        this.errorReporter = errorReporter;
        this.reflexAbTestManager = reflexAbTestManager;
    }

    private Boolean isEnabled() {
        if (Build.VERSION.SDK_INT < 9) {
            return Boolean.valueOf(false);
        }
        boolean explicitlySet = false;
        TriState prefSetting = ReflexEnabledPreference.getState(this.prefs);
        // An explicit NO in the preference wins over the gatekeeper and the experiment.
        if (prefSetting == TriState.NO) {
            return Boolean.valueOf(false);
        }
        // With the preference UNSET, reflex needs the gatekeeper at YES or a stored experiment
        // value of true, and the experiment is read only when the gatekeeper is not YES. A
        // preference of YES skips this block. Example: UNSET, gatekeeper NO and experiment false
        // give false.
        if (prefSetting == TriState.UNSET) {
            if (!this.neueGatekeeper.get().equals(TriState.YES) && !this.reflexAbTestManager.isReflexEnabled()) {
                explicitlySet = true;
            }
            if (explicitlySet) {
                return Boolean.valueOf(false);
            }
        }
        // Reached only when nothing above has disabled reflex, so the support check is skipped in
        // those cases.
        if (!ReflexActivity.isSupported(this.errorReporter)) {
            return Boolean.valueOf(false);
        }
        return Boolean.valueOf(true);
    }

    @Override
    public final Boolean get() {
        return isEnabled();
    }
}
