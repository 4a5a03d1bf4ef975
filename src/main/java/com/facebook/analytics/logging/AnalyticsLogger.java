package com.facebook.analytics.logging;

/**
 * The logger of the HTTP stack's analytics; the stack binds none.
 */
public interface AnalyticsLogger {
}
