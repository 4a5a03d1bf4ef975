/*
 * A list view that accepts several scroll listeners rather than only one.
 */
package com.facebook.widget;

import android.widget.AbsListView;

/**
 * A list that tells any number of scroll listeners about its scrolling.
 */
public interface ScrollableListView {
  void addOnScrollListener(AbsListView.OnScrollListener listener);
}
