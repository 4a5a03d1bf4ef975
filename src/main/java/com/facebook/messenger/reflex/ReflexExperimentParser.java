/*
 * Turns experiment parameters into a ReflexExperimentState for the A/B framework.
 */
package com.facebook.messenger.reflex;

import com.facebook.abtest.qe.framework.common.QuickExperimentParser;
import com.facebook.abtest.qe.framework.parameters.QuickExperimentParameters;
import com.google.common.base.Optional;

final class ReflexExperimentParser implements QuickExperimentParser {
    final ReflexAbTestManager manager;

    ReflexExperimentParser(ReflexAbTestManager manager) {
        this.manager = manager;
    }

    /**
     * Returns the default unless the user is in the experiment and the key is present.
     * Boolean.parseBoolean gives true only for "true", ignoring case, so "1" or "yes" give false.
     */
    private static boolean readBoolean(boolean defaultValue, String key, QuickExperimentParameters info) {
        boolean result = defaultValue;
        Optional value = info.getParameter(key);
        if (info.isInExperiment() && value.isPresent()) {
            return Boolean.parseBoolean((String) value.get());
        }
        return result;
    }

    private static ReflexExperimentState parseState(QuickExperimentParameters info) {
        boolean reflexEnabled = readBoolean(ReflexAbTestManager.DEFAULT.reflexEnabled, "usereflex", info);
        // Example: in the experiment with usereflex set to "TRUE", the result is (true, true).
        // Outside the experiment it is (false, false), whatever the parameter says.
        return new ReflexExperimentState(info.isInExperiment(), reflexEnabled);
    }

    @Override
    public final Object parse(QuickExperimentParameters quickExperimentInfo) {
        return parseState(quickExperimentInfo);
    }
}
