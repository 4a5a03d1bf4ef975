/*
 * Builds one counter per setting key and value, so turning one setting off and on lands in two
 * counters.
 */
package com.facebook.orca.analytics;

import android.preference.Preference;

import com.facebook.analytics.AnalyticsCounters;

import javax.inject.Inject;

/**
 * Counts the user's changes to their settings, by setting and new value.
 */
public class OrcaAnalyticsLogger {
  private final AnalyticsCounters counters;

  @Inject
  public OrcaAnalyticsLogger(AnalyticsCounters counters) {
    this.counters = counters;
  }

  public void logPreferenceChange(Preference preference, boolean value) {
    // A preference keyed sound that is switched off counts under preference_change:sound:false.
    counters.increment("preference_change:" + preference.getKey() + ":" + value, 1);
  }
}
