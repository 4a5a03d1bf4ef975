/*
 * Injector whose get builds a fresh AfterUiLoadedInitRunner on each call. It wires in lazy set
 * providers for ModuleInitializer and Initializer, both qualified with
 * NeedsAfterUILoadedInitOnBackgroundThread, along with the PerfLoggerFactory, InitTimer and
 * DefaultTaskScheduler obtained through this same injector.
 */
package com.facebook.common.noncriticalinit;

import com.facebook.common.init.Initializer;
import com.facebook.common.init.InitTimer;
import com.facebook.common.init.ModuleInitializer;
import com.facebook.common.scheduler.DefaultTaskScheduler;
import com.facebook.common.scheduler.TaskScheduler;
import com.facebook.inject.ForwardingInjector;
import com.facebook.perf.PerfLoggerFactory;

public final class AfterUiLoadedInitRunnerProvider extends ForwardingInjector {
  private AfterUiLoadedInitRunner newRunner() {
    return new AfterUiLoadedInitRunner(
      getLazySetProvider(ModuleInitializer.class,
          NeedsAfterUILoadedInitOnBackgroundThread.class),
      getLazySetProvider(Initializer.class,
          NeedsAfterUILoadedInitOnBackgroundThread.class),
      getInstance(PerfLoggerFactory.class),
      (InitTimer)InitTimer.getInstance(this),
      (TaskScheduler)DefaultTaskScheduler.getInstance(this));
  }

  @Override
  public final Object get() {
    return newRunner();
  }
}
