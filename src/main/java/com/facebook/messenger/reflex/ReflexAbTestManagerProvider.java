/*
 * Injector hook that builds a ReflexAbTestManager from shared preferences, the experiment factory,
 * the app restarter and the local-broadcast BroadcastManager. Each get() call constructs a new
 * manager, with its own experiment and receiver registration.
 */
package com.facebook.messenger.reflex;

import com.facebook.abtest.qe.experiment.QuickExperimentFactory;
import com.facebook.apprestarter.AppRestarter;
import com.facebook.base.broadcast.BroadcastManager;
import com.facebook.base.broadcast.LocalBroadcast;
import com.facebook.inject.ForwardingInjector;
import com.facebook.prefs.shared.FbSharedPreferences;

public final class ReflexAbTestManagerProvider extends ForwardingInjector {
    private ReflexAbTestManager createReflexAbTestManager() {
        return new ReflexAbTestManager(getInstanceOf(FbSharedPreferences.class), getInstanceOf(QuickExperimentFactory.class), getInstanceOf(AppRestarter.class), getAnnotatedInstance(BroadcastManager.class, LocalBroadcast.class));
    }

    @Override
    public final Object get() {
        return createReflexAbTestManager();
    }
}
