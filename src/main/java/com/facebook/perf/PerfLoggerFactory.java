package com.facebook.perf;

import com.facebook.common.time.MonotonicClock;
import com.facebook.debug.log.DebugLog;
import com.google.common.collect.Maps;

import java.util.Map;

/**
 * Times performance events between their start and their stop, and logs each one.
 */
public class PerfLoggerFactory {
  private final MonotonicClock clock;
  private final Map<String, Long> started = Maps.newConcurrentMap();

  public PerfLoggerFactory(MonotonicClock clock) {
    this.clock = clock;
  }

  public void startEvent(String name) {
    started.put(name, clock.now());
  }

  /**
   * Logs the event's duration and extras; an event that was not started is not logged.
   */
  public void stopEvent(PerfEventRecord event) {
    Long start = started.remove(event.name);
    if (start != null) {
      DebugLog.info(PerfLoggerFactory.class, "%s took %d ms %s",
          event.name, clock.now() - start, event.extras);
    }
  }

  /** Whether the named event was started and has not stopped. */
  public boolean isMarkerStarted(String name) {
    return started.containsKey(name);
  }

  public void markerEnd(String name) {
    stopEvent(new PerfEventRecord(name));
  }

  /** Forgets the named event without logging it. */
  public void markerCancel(String name) {
    started.remove(name);
  }
}
