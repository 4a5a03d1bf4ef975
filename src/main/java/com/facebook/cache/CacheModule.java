/*
 * Injector module with no bindings of its own; it only requires the analytics, error reporting and
 * time modules to be installed with it.
 */
package com.facebook.cache;

import com.facebook.analytics.AnalyticsModule;
import com.facebook.common.errorreporting.ErrorReportingModule;
import com.facebook.common.time.TimeModule;
import com.facebook.inject.AbstractModule;

/**
 * What the app's caches report to and time themselves with.
 */
public class CacheModule extends AbstractModule {
  @Override
  protected void configure() {
    require(AnalyticsModule.class);
    require(ErrorReportingModule.class);
    require(TimeModule.class);
  }
}
