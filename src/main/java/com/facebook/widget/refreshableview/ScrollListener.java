/*
 * Passes each scroll-state change of a list to its RefreshableListViewContainer; scroll positions
 * given to onScroll are ignored.
 */
package com.facebook.widget.refreshableview;

import android.widget.AbsListView;

final class ScrollListener implements AbsListView.OnScrollListener {
  final RefreshableListViewContainer container;

  ScrollListener(RefreshableListViewContainer container) {
    this.container = container;
  }

  @Override
  public final void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount,
      int totalItemCount) {}

  @Override
  public final void onScrollStateChanged(AbsListView view, int scrollState) {
    // The container stores this value and compares it with SCROLL_STATE_IDLE and
    // SCROLL_STATE_TOUCH_SCROLL in its idle and touch-scrolling checks.
    container.setDirection(scrollState);
  }
}
