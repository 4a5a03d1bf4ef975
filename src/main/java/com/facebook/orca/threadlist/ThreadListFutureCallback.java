/*
 * Future callback that calls the fragment's onThreadOperationFinished on both success and failure.
 * It discards the result and the error.
 */
package com.facebook.orca.threadlist;

import com.google.common.util.concurrent.FutureCallback;

final class ThreadListFutureCallback
  implements FutureCallback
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
  public final void onSuccess(Object result)
  {
    notifyDone();
  }

  @Override
  public final void onFailure(Throwable throwable)
  {
    ThreadListFragment.onThreadOperationFinished(this.fragment);
  }
}
