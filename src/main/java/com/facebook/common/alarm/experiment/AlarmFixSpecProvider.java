/*
 * A provider that returns a new AlarmFixExperimentSpec on each get call.
 */
package com.facebook.common.alarm.experiment;

import com.facebook.inject.AbstractProvider;

public final class AlarmFixSpecProvider extends AbstractProvider {
    private static AlarmFixExperimentSpec createSpec() {
        return new AlarmFixExperimentSpec();
    }

    @Override
    public final Object get() {
        return createSpec();
    }
}
