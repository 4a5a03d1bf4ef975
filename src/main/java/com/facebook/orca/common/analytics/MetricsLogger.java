/*
 * A thin wrapper over AnalyticsCounters: each logImpression call adds one to the single
 * "impressions" counter, with no screen named.
 */
package com.facebook.orca.common.analytics;

import com.facebook.analytics.AnalyticsCounters;

/**
 * Counts the times a screen is shown, through {@link AnalyticsCounters} as "impressions".
 */
public class MetricsLogger {
  private final AnalyticsCounters counters;

  public MetricsLogger(AnalyticsCounters counters) {
    this.counters = counters;
  }

  public void logImpression() {
    counters.increment("impressions", 1);
  }
}
