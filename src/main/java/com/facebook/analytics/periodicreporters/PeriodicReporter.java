package com.facebook.analytics.periodicreporters;

import com.facebook.analytics.logger.AnalyticsLogger;

/**
 * Analytics data reported at intervals rather than as events happen.
 */
public interface PeriodicReporter extends AnalyticsLogger {
}
