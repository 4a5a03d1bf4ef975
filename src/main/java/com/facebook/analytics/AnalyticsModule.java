/*
 * Binds one instance of each, made once in configure. The logger and the stats tracker are
 * distinct counter sets, so a count in one never shows in the other.
 */
package com.facebook.analytics;

import com.facebook.analytics.event.AnalyticsEventFactory;
import com.facebook.analytics.stats.AnalyticsStatsTracker;
import com.facebook.inject.AbstractModule;

public class AnalyticsModule extends AbstractModule {
  @Override
  protected void configure() {
    bind(AnalyticsEventFactory.class).toInstance(new AnalyticsEventFactory());
    bind(AnalyticsStatsTracker.class).toInstance(new AnalyticsStatsTracker());
    bind(AnalyticsAsyncLogger.class).toInstance(new AnalyticsAsyncLogger());
  }
}
