/*
 * Forwards a ThreadListView's scroll events to the publisher controller that the list holds, so
 * that the bar reacts to scrolling.
 */
package com.facebook.orca.threadlist;

import android.widget.AbsListView;

/**
 * Tells the list's publisher controller of the list's scrolling, so the bar hides and shows.
 */
final class PublisherScrollListener implements AbsListView.OnScrollListener {
  private final ThreadListView listView;

  PublisherScrollListener(ThreadListView listView) {
    this.listView = listView;
  }

  @Override
  public void onScrollStateChanged(AbsListView view, int scrollState) {
    // The controller field is read on every event and may still be null before
    // setPublisherController runs, so events arriving before then are dropped.
    if (listView.publisherController != null) {
      listView.publisherController.onScrollStateChanged(scrollState);
    }
  }

  @Override
  public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount,
      int totalItemCount) {
    if (listView.publisherController != null) {
      // Only the fact that the list scrolled is passed on; the positions and counts are ignored.
      listView.publisherController.onScrolled();
    }
  }
}
