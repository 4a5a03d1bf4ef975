/*
 * Feeds an immutable list of thread summaries to the list view, building or reusing a
 * ThreadItemView for each position. setThreads swaps the whole list and triggers a redraw.
 */
package com.facebook.orca.threadlist;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.facebook.messaging.model.threads.ThreadSummary;
import com.google.common.collect.ImmutableList;

/**
 * The rows of the thread list, one {@link ThreadItemView} per thread.
 */
final class ThreadListAdapter extends BaseAdapter {
  private final Context context;
  /**
   * Starts empty, so the count is 0 until the first setThreads call.
   */
  private ImmutableList<ThreadSummary> threads = ImmutableList.of();

  ThreadListAdapter(Context context) {
    this.context = context;
  }

  void setThreads(ImmutableList<ThreadSummary> threads) {
    this.threads = threads;
    notifyDataSetChanged();
  }

  @Override
  public int getCount() {
    return threads.size();
  }

  @Override
  public ThreadSummary getItem(int position) {
    return threads.get(position);
  }

  @Override
  public long getItemId(int position) {
    // Ids are just positions, so an id names a different thread once the list changes.
    return position;
  }

  @Override
  public View getView(int position, View convertView, ViewGroup parent) {
    // A recycled view is reused only when it is a ThreadItemView; anything else is replaced by a
    // fresh row.
    ThreadItemView view = convertView instanceof ThreadItemView
        ? (ThreadItemView) convertView
        : new ThreadItemView(context);
    view.setThreadSummary(threads.get(position));
    return view;
  }
}
