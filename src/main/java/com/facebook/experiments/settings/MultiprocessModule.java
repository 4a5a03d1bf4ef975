/*
 * Installs the multiprocess experiments. It requires the modules whose bindings the scheduler and
 * the experiment classes draw on, binds the experiment classes, and adds its own members to the
 * app-wide multibound sets.
 */
package com.facebook.experiments.settings;

import com.facebook.abtest.qe.QuickExperimentModule;
import com.facebook.abtest.qe.framework.specification.QuickExperimentSpecificationHolder;
import com.facebook.analytics.logger.AnalyticsLogger;
import com.facebook.apprestarter.AppRestarterModule;
import com.facebook.common.init.InitializationModule;
import com.facebook.common.init.ModuleInitializer;
import com.facebook.common.init.NeedsLowPriorityInitOnBackgroundThread;
import com.facebook.common.systemservice.SystemServiceModule;
import com.facebook.experiments.store.ExperimentStoreModule;
import com.facebook.gk.GatekeeperSetProvider;
import com.facebook.inject.AbstractModule;
import com.facebook.prefs.shared.SharedPrefsModule;

/**
 * The multiprocess experiments: their gatekeepers, quick experiments and analytics join the app's
 * sets, and the scheduler that restarts the app to apply them starts with the app.
 */
public class MultiprocessModule extends AbstractModule {
  @Override
  protected void configure() {
    // Each require pulls in a module whose bindings are used here, such as preferences, system
    // services and the app restarter.
    require(ExperimentStoreModule.class);
    require(InitializationModule.class);
    require(SharedPrefsModule.class);
    require(QuickExperimentModule.class);
    require(SystemServiceModule.class);
    require(AppRestarterModule.class);
    MultiprocessExperimentsBinder.bindAll(getBinder());
    bindMulti(GatekeeperSetProvider.class).add(MultiprocessGatekeepers.class);
    bindMulti(QuickExperimentSpecificationHolder.class).add(MultiprocessQuickExperiments.class);
    bindMulti(AnalyticsLogger.class).add(MultiprocessAnalyticsLogger.class);
    // Adds the scheduler to the ModuleInitializer set qualified by
    // NeedsLowPriorityInitOnBackgroundThread.
    bindMulti(ModuleInitializer.class, NeedsLowPriorityInitOnBackgroundThread.class)
        .add(ExperimentApplyScheduler.class);
  }
}
