/*
 * A provider that builds a new AlarmFixInitializer on each get call. It takes the shared instances
 * of the prefs, factory and sync notifier from their getInstance methods, and the controller and
 * preferences from the injector.
 */
package com.facebook.common.alarm.experiment;

import com.facebook.abtest.qe.framework.common.QuickExperimentController;
import com.facebook.abtest.qe.sync.QuickExperimentSyncNotifier;
import com.facebook.abtest.qe.sync.QuickExperimentSyncNotifierProvider;
import com.facebook.common.alarm.AlarmExperimentPrefs;
import com.facebook.inject.AbstractProvider;
import com.facebook.prefs.shared.FbSharedPreferences;

public final class AlarmFixInitializerProvider extends AbstractProvider {
    private AlarmFixInitializer createInitializer() {
        return new AlarmFixInitializer(AlarmExperimentPrefs.getInstance(this), getInstance(QuickExperimentController.class), AlarmFixExperimentFactory.getInstance(this), (QuickExperimentSyncNotifier) QuickExperimentSyncNotifierProvider.getInstance(this), getInstance(FbSharedPreferences.class));
    }

    @Override
    public final Object get() {
        return createInitializer();
    }
}
