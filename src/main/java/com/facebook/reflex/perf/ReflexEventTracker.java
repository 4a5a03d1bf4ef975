package com.facebook.reflex.perf;

import com.facebook.debug.log.DebugLog;
import com.facebook.reflex.view.layout.PerformanceReporter;

import javax.inject.Inject;

/**
 * Logs how long Reflex lists take to lay out.
 */
public class ReflexEventTracker implements PerformanceReporter {
  @Inject
  public ReflexEventTracker() {
  }

  @Override
  public void reportLayout(int itemCount, long durationMs) {
    DebugLog.debug(ReflexEventTracker.class, "Laid out %d items in %d ms", itemCount, durationMs);
  }
}
