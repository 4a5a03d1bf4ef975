/*
 * Asked after every draw of a BetterListView until it answers true.
 */
package com.facebook.widget.listview;

/**
 * Told each time a {@link BetterListView} has drawn; returning true stops the calls.
 */
public interface DrawCallback {
  boolean onAnalyticsCheck();
}
