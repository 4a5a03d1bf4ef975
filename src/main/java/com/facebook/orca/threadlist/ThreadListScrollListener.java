/*
 * Scroll listener for the thread list. On every scroll it records the last visible thread position
 * and shows the container header only at the top of the list. When the scroll state becomes 0, it
 * checks whether more threads are needed and then reports that scrolling stopped.
 */
package com.facebook.orca.threadlist;

import android.widget.AbsListView;

final class ThreadListScrollListener
  implements AbsListView.OnScrollListener
{
  final ThreadListFragment fragment;

  private ThreadListScrollListener(ThreadListFragment fragment)
  {
    this.fragment = fragment;
  }

  /**
   * The byte argument is ignored; this overload only forwards to the private constructor.
   */
  ThreadListScrollListener(ThreadListFragment fragment, byte marker)
  {
    this(fragment);
  }

  @Override
  public final void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount)
  {
    // Header rows are subtracted; with first 3, count 5 and 1 header, the position is 7.
    this.fragment.lastVisibleThreadPosition = (firstVisibleItem + visibleItemCount - this.fragment.threadListView.getHeaderViewsCount());
    // The header is shown when a header row is in view and the list is at its very top (no
    // children, or the first child's top at 0), or when the list has no headers at all.
    if (((this.fragment.threadListView.getFirstVisiblePosition() < this.fragment.threadListView.getHeaderViewsCount()) && ((this.fragment.threadListView.getChildCount() == 0) || (this.fragment.threadListView.getChildAt(0).getTop() == 0))) || (this.fragment.threadListView.getHeaderViewsCount() == 0))
    {
      this.fragment.threadListContainer.setHeaderVisibility(0);
      return;
    }
    this.fragment.threadListContainer.setHeaderVisibility(4);
  }

  @Override
  public final void onScrollStateChanged(AbsListView view, int scrollState)
  {
    switch (scrollState)
    {
    // Only state 0 does any work: the load check runs before the fragment is told that scrolling
    // stopped.
    case 0:
      this.fragment.loadMoreThreadsIfNeeded();
      this.fragment.onListScrollStopped();
      return;
    default:
      return;
    }
  }
}
