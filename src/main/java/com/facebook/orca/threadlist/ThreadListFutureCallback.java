package com.facebook.orca.threadlist;

import com.google.common.d.a.i;

/**
 * Success and failure both end the operation, so the fragment's in-progress state is always
 * cleared.
 */
final class ThreadListFutureCallback
  implements i
{
  final ThreadListFragment fragment;

  ThreadListFutureCallback(ThreadListFragment fragment)
  {
    this.fragment = fragment;
  }

  private void notifyDone()
  {
    ThreadListFragment.onThreadOperationFinished(this.fragment);
  }

  @Override
  public final void a(Object result)
  {
    notifyDone();
  }

  @Override
  public final void a(Throwable throwable)
  {
    ThreadListFragment.onThreadOperationFinished(this.fragment);
  }
}
