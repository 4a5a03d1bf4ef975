/*
 * Wires the after-UI-load initialization. It requires the modules this package depends on, passes
 * the binder to NonCriticalBinder, and declares two multibound sets qualified with
 * NeedsAfterUILoadedInitOnBackgroundThread. The runner itself joins the low-priority background
 * ModuleInitializer set. The adapter joins the Initializer set that the runner drains last, so the
 * controller is marked initialized only after the whole ModuleInitializer set has run.
 */
package com.facebook.common.noncriticalinit;

import com.facebook.base.broadcast.BroadcastModule;
import com.facebook.common.executors.ExecutorsModule;
import com.facebook.common.init.Initializer;
import com.facebook.common.init.InitializationModule;
import com.facebook.common.init.ModuleInitializer;
import com.facebook.common.init.NeedsLowPriorityInitOnBackgroundThread;
import com.facebook.common.scheduler.SchedulerModule;
import com.facebook.common.time.TimeModule;
import com.facebook.inject.AbstractModule;
import com.facebook.perf.PerfModule;

public class NonCriticalModule extends AbstractModule {
  @Override
  protected final void configure() {
    require(SchedulerModule.class);
    require(PerfModule.class);
    require(InitializationModule.class);
    require(BroadcastModule.class);
    require(ExecutorsModule.class);
    require(TimeModule.class);
    NonCriticalBinder.registerBindings(getBinder());
    declareMultiBinding(ModuleInitializer.class,
      NeedsAfterUILoadedInitOnBackgroundThread.class);
    declareMultiBinding(Initializer.class,
      NeedsAfterUILoadedInitOnBackgroundThread.class);
    bindMulti(ModuleInitializer.class,
      NeedsLowPriorityInitOnBackgroundThread.class)
      .add(AfterUiLoadedInitRunner.class);
    bindMulti(Initializer.class,
      NeedsAfterUILoadedInitOnBackgroundThread.class)
      .add(NonCriticalInitAdapter.class);
  }
}
