/*
 * Supplies a ThreadListFragment's dependencies through its inject method. The analytics logger is
 * the async logger instance, the broadcast manager is the one marked LocalBroadcast, and the
 * executor is the one marked ForUiThread, which the fragment uses to post its future callbacks.
 */
package com.facebook.orca.threadlist;

import com.facebook.analytics.AnalyticsAsyncLogger;
import com.facebook.base.broadcast.BroadcastManager;
import com.facebook.base.broadcast.LocalBroadcast;
import com.facebook.common.executors.ForUiThread;
import com.facebook.config.application.Product;
import com.facebook.fbservice.ops.DefaultBlueServiceOperationFactory;
import com.facebook.inject.ModuleInjector;
import com.facebook.perf.PerfLoggerFactory;
import com.facebook.prefs.shared.FbSharedPreferences;

import java.util.concurrent.Executor;

/**
 * Fills a {@link ThreadListFragment}'s dependencies.
 */
public final class ThreadListFragmentInjector extends ModuleInjector {
  @Override
  public void injectMembers(Object instance) {
    ((ThreadListFragment) instance).inject(getInstanceOf(Product.class),
        AnalyticsAsyncLogger.getInstance(this), getInstanceOf(PerfLoggerFactory.class),
        DefaultBlueServiceOperationFactory.getInstance(this),
        getAnnotatedInstance(BroadcastManager.class, LocalBroadcast.class),
        getInstanceOf(FbSharedPreferences.class),
        getAnnotatedInstance(Executor.class, ForUiThread.class));
  }
}
