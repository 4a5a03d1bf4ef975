/*
 * The parsed experiment result: whether the alarm fix is on.
 */
package com.facebook.common.alarm.experiment;

public final class AlarmFixConfig {
    public final boolean fixEnabled;

    public AlarmFixConfig(boolean fixEnabled) {
        this.fixEnabled = fixEnabled;
    }
}
