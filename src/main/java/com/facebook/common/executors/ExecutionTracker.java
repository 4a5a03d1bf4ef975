/*
 * Logs each tracked run at debug level: onStart logs and returns the clock time, and the caller
 * passes that time to onEnd to log the elapsed time.
 */
package com.facebook.common.executors;

import com.facebook.common.time.MonotonicClock;
import com.facebook.debug.log.DebugLog;

/**
 * Records the runs of tracked tasks: each run's start and how long it took.
 */
public class ExecutionTracker {
  private final MonotonicClock clock;

  public ExecutionTracker(MonotonicClock clock) {
    this.clock = clock;
  }

  /**
   * Marks the start of a run; the value is handed back to {@link #onEnd}.
   */
  public long onStart(String tag, Object task) {
    DebugLog.debug(tag, "started %s", task);
    return clock.now();
  }

  public void onEnd(String tag, Object task, long start) {
    // For example, if onStart returned 1000 and now reads 1250, the log reports 250 ms.
    DebugLog.debug(tag, "finished %s in %d ms", task, clock.now() - start);
  }
}
