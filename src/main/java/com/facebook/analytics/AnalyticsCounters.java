/*
 * Keeps thread-safe running totals by name, in memory.
 */
package com.facebook.analytics;

import com.google.common.collect.Maps;

import java.util.concurrent.ConcurrentMap;
import java.util.concurrent.atomic.AtomicLong;

/**
 * Named counters that the app's analytics report. The upload to the analytics server is not
 * rebuilt, so the counts stay here.
 */
public class AnalyticsCounters {
  private final ConcurrentMap<String, AtomicLong> counters = Maps.newConcurrentMap();

  public void increment(String name, long delta) {
    AtomicLong counter = counters.get(name);
    if (counter == null) {
      // If two threads race here, putIfAbsent keeps only one new counter, and both threads then
      // read and add to that one.
      counters.putIfAbsent(name, new AtomicLong());
      counter = counters.get(name);
    }
    // A negative delta lowers the count.
    counter.addAndGet(delta);
  }

  public void logEvent(LoggableEvent event) {
    increment(event.getName(), 1);
  }

  public long get(String name) {
    AtomicLong counter = counters.get(name);
    // A name that was never incremented reads as 0.
    return counter == null ? 0 : counter.get();
  }
}
