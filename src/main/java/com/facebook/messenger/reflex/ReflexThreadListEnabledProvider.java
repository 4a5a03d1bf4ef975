/*
 * Decides on each get() whether the thread list uses reflex. It follows the same order of checks
 * as the Neue-app provider but uses its own gatekeeper.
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

public class ReflexThreadListEnabledProvider implements Provider<Boolean> {
    private final FbSharedPreferences prefs;
    private final Provider<TriState> threadListGatekeeper;
    private final ReflexAbTestManager reflexAbTestManager;
    private final ErrorReporter errorReporter;

    @Inject
    public ReflexThreadListEnabledProvider(FbSharedPreferences prefs, @ReflexThreadListGatekeeper Provider<TriState> threadListGatekeeper, ReflexAbTestManager reflexAbTestManager, ErrorReporter errorReporter) {
        this.prefs = prefs;
        this.threadListGatekeeper = threadListGatekeeper;
        this.reflexAbTestManager = reflexAbTestManager;
        this.errorReporter = errorReporter;
    }

    private Boolean isEnabled() {
        if (Build.VERSION.SDK_INT < 9) {
            return Boolean.valueOf(false);
        }
        TriState prefSetting = ReflexEnabledPreference.getState(this.prefs);
        // An explicit NO disables reflex before any gatekeeper or experiment lookup.
        if (prefSetting == TriState.NO) {
            return Boolean.valueOf(false);
        }
        // A preference of YES skips the gatekeeper and the experiment entirely.
        if (prefSetting == TriState.UNSET) {
            boolean disabled;
            // Here the experiment value is read first, and the gatekeeper only when that value is
            // false; either one being on keeps reflex enabled. Example: UNSET, experiment false
            // and gatekeeper YES go on to the support check.
            if (this.reflexAbTestManager.isReflexEnabled() || this.threadListGatekeeper.get().equals(TriState.YES)) {
                disabled = false;
            } else {
                disabled = true;
            }
            if (disabled) {
                return Boolean.valueOf(false);
            }
        }
        // Last check, made only when none of the checks above returned false.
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
