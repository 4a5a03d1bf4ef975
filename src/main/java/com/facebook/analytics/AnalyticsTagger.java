/*
 * Turns a menu selection into one increment of a counter keyed by tag and item id.
 */
package com.facebook.analytics;

import android.view.MenuItem;

import com.facebook.analytics.tagging.AnalyticsTag;
import com.facebook.inject.Injectable;

/**
 * Counts the menu items chosen, with the part of the app they were chosen in.
 */
public class AnalyticsTagger {
  private final AnalyticsCounters counters;

  public AnalyticsTagger(AnalyticsCounters counters) {
    this.counters = counters;
  }

  public static AnalyticsTagger getInstance(Injectable injector) {
    return new AnalyticsTagger(AnalyticsAsyncLogger.getInstance(injector));
  }

  public void logMenuItemSelected(MenuItem item, AnalyticsTag tag) {
    // The tag is joined by its toString: a tag printing FEED and item id 7 give
    // "menu_item:FEED:7".
    counters.increment("menu_item:" + tag + ":" + item.getItemId(), 1);
  }
}
