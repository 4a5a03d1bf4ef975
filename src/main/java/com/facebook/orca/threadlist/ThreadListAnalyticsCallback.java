/*
 * Draw callback that reports thread-list performance. The marker is ended once the list has drawn
 * a row. The marker is tagged with the load flags only when they have changed since the last tag.
 */
package com.facebook.orca.threadlist;

import com.facebook.analytics.tagging.AnalyticsTag;
import com.facebook.orca.analytics.LoadFlags;
import com.facebook.widget.listview.DrawCallback;

final class ThreadListAnalyticsCallback
  implements DrawCallback
{
  final ThreadListFragment fragment;

  ThreadListAnalyticsCallback(ThreadListFragment fragment)
  {
    this.fragment = fragment;
  }

  @Override
  public final boolean onAnalyticsCheck()
  {
    // Rows are drawn, so the list is on screen with content.
    if (this.fragment.threadListView.getChildCount() > 0)
      this.fragment.perfLogger.endMarker(AnalyticsTag.NEUE_TAB_THREAD_LIST.toString());
    // loggedLoadFlags holds the last value tagged, so an unchanged value is not tagged again on
    // later draws.
    if (this.fragment.loadFlags != this.fragment.loggedLoadFlags)
    {
      this.fragment.perfLogger.tagMarker(AnalyticsTag.NEUE_TAB_THREAD_LIST.toString(), LoadFlags.describe(this.fragment.loadFlags));
      this.fragment.loggedLoadFlags = this.fragment.loadFlags;
    }
    // Always false.
    return false;
  }
}
