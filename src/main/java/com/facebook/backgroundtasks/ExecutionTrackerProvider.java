package com.facebook.backgroundtasks;

import com.facebook.common.executors.ExecutionTracker;
import com.facebook.common.time.MonotonicClockProvider;
import com.facebook.inject.Injectable;
import com.facebook.inject.LazyProvider;
import com.facebook.inject.LazyProviders;

public final class ExecutionTrackerProvider {
  private static ExecutionTracker instance;

  private ExecutionTrackerProvider() {
  }

  /**
   * The one tracker of the process, made on the first get.
   */
  public static LazyProvider<ExecutionTracker> getProvider(final Injectable injector) {
    return LazyProviders.fromProvider(() -> {
      synchronized (ExecutionTrackerProvider.class) {
        if (instance == null) {
          instance = new ExecutionTracker(MonotonicClockProvider.getInstance(injector));
        }
        return instance;
      }
    });
  }
}
