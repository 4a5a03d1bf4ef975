/*
 * Subclasses choose the name, and events with equal names share one count.
 */
package com.facebook.analytics;

/**
 * An event of the app's analytics; {@link AnalyticsCounters#logEvent} counts it by name.
 */
public abstract class LoggableEvent {
  public abstract String getName();
}
