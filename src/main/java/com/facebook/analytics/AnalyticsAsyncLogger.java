/*
 * A counter set separate from AnalyticsStatsTracker; AnalyticsTagger and InteractionLogger both
 * count into this bound instance.
 */
package com.facebook.analytics;

import com.facebook.inject.Injectable;

/**
 * The counters that are logged in the background, apart from the UI's.
 */
public class AnalyticsAsyncLogger extends AnalyticsCounters {
  public static AnalyticsAsyncLogger getInstance(Injectable injector) {
    return injector.getInstance(AnalyticsAsyncLogger.class);
  }
}
