/*
 * Counts each interaction as one increment of a counter named "interaction_" plus the given name.
 * The counts go to the AnalyticsAsyncLogger found through the context's injector.
 */
package com.facebook.analytics.logging;

import android.content.Context;

import com.facebook.analytics.AnalyticsAsyncLogger;
import com.facebook.analytics.AnalyticsCounters;
import com.facebook.inject.FbInjector;

/**
 * Counts the user's interactions with parts of the UI, by name.
 */
public class InteractionLogger {
  private final AnalyticsCounters counters;

  public InteractionLogger(AnalyticsCounters counters) {
    this.counters = counters;
  }

  public static InteractionLogger getInstance(Context context) {
    return new InteractionLogger(AnalyticsAsyncLogger.getInstance(FbInjector.get(context)));
  }

  public void logInteraction(String name) {
    // For example, "share" is counted under "interaction_share".
    counters.increment("interaction_" + name, 1);
  }
}
