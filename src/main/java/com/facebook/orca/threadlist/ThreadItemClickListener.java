/*
 * Item-click listener that logs every tap and opens a thread only when a row below the list
 * headers is tapped.
 */
package com.facebook.orca.threadlist;

import android.view.View;
import android.widget.AdapterView;

final class ThreadItemClickListener
  implements AdapterView.OnItemClickListener
{
  final ThreadListFragment fragment;

  ThreadItemClickListener(ThreadListFragment fragment)
  {
    this.fragment = fragment;
  }

  public final void onItemClick(AdapterView<?> parent, View view, int position, long id)
  {
    // Logged before the header check, so taps on headers are counted too.
    this.fragment.analyticsLogger.logEvent(this.fragment.createItemClickEvent());
    if (position < this.fragment.threadListView.getHeaderViewsCount())
      return;
    // Converts to a thread index; with 2 headers, position 5 becomes thread 3.
    ThreadListFragment.onThreadClicked(this.fragment, position - this.fragment.threadListView.getHeaderViewsCount());
  }
}
