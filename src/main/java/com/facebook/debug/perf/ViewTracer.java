/*
 * Turns each draw of a named screen into an increment of an analytics counter.
 */
package com.facebook.debug.perf;

import com.facebook.analytics.AnalyticsAsyncLogger;
import com.facebook.analytics.AnalyticsCounters;
import com.facebook.inject.Injectable;

/**
 * Counts the draws of the app's screens, by screen.
 */
public class ViewTracer {
  private final AnalyticsCounters counters;

  public ViewTracer(AnalyticsCounters counters) {
    this.counters = counters;
  }

  public static ViewTracer getInstance(Injectable injector) {
    // Each call builds a new tracer over the async logger's counters.
    return new ViewTracer(AnalyticsAsyncLogger.getInstance(injector));
  }

  public void logView(String view) {
    // For example, logView("feed") adds 1 to view_drawn:feed.
    counters.increment("view_drawn:" + view, 1);
  }
}
