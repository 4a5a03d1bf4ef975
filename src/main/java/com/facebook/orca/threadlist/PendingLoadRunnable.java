/*
 * Runnable that calls the fragment's loadMoreThreadsIfNeeded when run.
 */
package com.facebook.orca.threadlist;

final class PendingLoadRunnable
  implements Runnable
{
  final ThreadListFragment fragment;

  PendingLoadRunnable(ThreadListFragment fragment)
  {
    this.fragment = fragment;
  }

  @Override
  public final void run()
  {
    this.fragment.loadMoreThreadsIfNeeded();
  }
}
