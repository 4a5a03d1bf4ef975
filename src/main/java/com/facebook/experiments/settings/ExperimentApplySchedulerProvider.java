/*
 * Injection provider that builds an ExperimentApplyScheduler from injected services; each call to
 * get produces a new scheduler.
 */
package com.facebook.experiments.settings;

import android.os.PowerManager;

import com.facebook.abtest.qe.adapter.QuickExperimentAdapterProvider;
import com.facebook.abtest.qe.sync.QuickExperimentSyncer;
import com.facebook.apprestarter.AppRestarter;
import com.facebook.base.broadcast.BroadcastManager;
import com.facebook.base.broadcast.CrossFbProcessBroadcast;
import com.facebook.common.executors.DefaultExecutorService;
import com.facebook.experiments.store.ExperimentStoreProvider;
import com.facebook.inject.ForwardingInjector;
import com.facebook.prefs.shared.FbSharedPreferences;

import java.util.concurrent.ScheduledExecutorService;

public final class ExperimentApplySchedulerProvider extends ForwardingInjector {
  /**
   * Arguments go in the order of the scheduler constructor. The broadcast manager and the executor
   * are looked up under their annotations, so the cross-process broadcaster and the default
   * executor are the ones passed in.
   */
  private ExperimentApplyScheduler createScheduler() {
    // Uses the shared store from ExperimentStoreProvider, as the other multiprocess classes do.
    return new ExperimentApplyScheduler(
        getInstanceOf(PowerManager.class),
        getInstanceOf(AppRestarter.class),
        getInstanceOf(FbSharedPreferences.class),
        getAnnotatedInstance(BroadcastManager.class, CrossFbProcessBroadcast.class),
        getAnnotatedInstance(ScheduledExecutorService.class, DefaultExecutorService.class),
        ExperimentStoreProvider.getStore(this),
        QuickExperimentAdapterProvider.getInstance(this),
        getInstanceOf(QuickExperimentSyncer.class));
  }

  @Override
  public final Object get() {
    // No caching here: every get builds a fresh scheduler.
    return createScheduler();
  }
}
