/*
 * Saves a BetterListView's scroll position into plain fields: update fills them and the getters
 * return them. copyFrom duplicates a saved position without reading the list, so an earlier
 * position can be kept and compared.
 */
package com.facebook.widget.listview;

import android.view.View;

/**
 * Where a list is scrolled to: its first visible position, how many pixels of that row are
 * scrolled past the top, and that row's height.
 */
public final class ListPositionTracker {
  private final BetterListView listView;
  private int firstVisiblePosition;
  private int scrollOffset;
  private int firstItemHeight;

  public ListPositionTracker(BetterListView listView) {
    this.listView = listView;
  }

  /** Reads the list's position now. */
  public void update() {
    firstVisiblePosition = listView.getFirstVisiblePosition();
    View first = listView.getChildAt(0);
    // Rows scroll upward past the top and get a negative top, so a first row at top -30 has 30
    // pixels hidden; with no child, all values read 0.
    scrollOffset = first == null ? 0 : -first.getTop();
    firstItemHeight = first == null ? 0 : first.getHeight();
  }

  public void copyFrom(ListPositionTracker other) {
    firstVisiblePosition = other.firstVisiblePosition;
    scrollOffset = other.scrollOffset;
    firstItemHeight = other.firstItemHeight;
  }

  public int getFirstVisiblePosition() {
    return firstVisiblePosition;
  }

  public int getScrollOffset() {
    return scrollOffset;
  }

  public int getFirstItemHeight() {
    return firstItemHeight;
  }
}
