/*
 * A counter set of its own, bound once in AnalyticsModule; getInstance returns that bound instance
 * from the given injector.
 */
package com.facebook.analytics.stats;

import com.facebook.analytics.AnalyticsCounters;
import com.facebook.inject.Injectable;

/**
 * The counters of the app's performance statistics.
 */
public class AnalyticsStatsTracker extends AnalyticsCounters {
  public static AnalyticsStatsTracker getInstance(Injectable injector) {
    return injector.getInstance(AnalyticsStatsTracker.class);
  }
}
