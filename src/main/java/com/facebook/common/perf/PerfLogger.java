/*
 * Writes one verbose debug line per event, carrying the MonotonicClock's current reading. The line
 * labels that reading as milliseconds.
 */
package com.facebook.common.perf;

import com.facebook.common.time.MonotonicClock;
import com.facebook.debug.log.DebugLog;

/**
 * Records when a performance-relevant event happened, on the monotonic clock.
 */
public class PerfLogger {
  private final MonotonicClock clock;

  public PerfLogger(MonotonicClock clock) {
    this.clock = clock;
  }

  public void recordEvent() {
    DebugLog.verbose(PerfLogger.class, "Event at %d ms", clock.now());
  }
}
