/*
 * AnalyticsCounters.logEvent counts it under getName, which joins all five fields with colons.
 */
package com.facebook.analytics;

/**
 * An event of the user's: what they did ("click"...) to what target, from which part of the app
 * and the screen where they saw it.
 */
public class AnalyticsEvent extends LoggableEvent {
  private final String action;
  protected String tag;
  protected String target;
  protected String ref;
  protected String impressionContext;

  public AnalyticsEvent(String action) {
    this.action = action;
  }

  @Override
  public String getName() {
    // Unset fields print as "null": action "click" with only target "like" set gives
    // "click:null:like:null:null".
    return action + ":" + tag + ":" + target + ":" + ref + ":" + impressionContext;
  }
}
