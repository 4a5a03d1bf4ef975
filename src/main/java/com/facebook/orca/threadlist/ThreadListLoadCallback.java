/*
 * Loader callback that turns each thread-list load event into fragment state and then a fragment
 * handler call. Each path first merges a flag into fragment.loadFlags, or adds the future to
 * pendingFutures, and then calls the matching static handler on ThreadListFragment, so those
 * handlers see the updated state. The public overrides cast the untyped loader arguments to the
 * thread-list parameter, result and error types.
 */
package com.facebook.orca.threadlist;

import com.facebook.common.loader.LoaderCallback;
import com.facebook.debug.trace.TraceLog;
import com.facebook.orca.analytics.LoadFlags;
import com.google.common.util.concurrent.ListenableFuture;

final class ThreadListLoadCallback
  implements LoaderCallback
{
  final ThreadListFragment fragment;

  ThreadListLoadCallback(ThreadListFragment fragment)
  {
    this.fragment = fragment;
  }

  private void handleLoadSucceeded(ThreadListLoadParams params)
  {
    TraceLog.mark("ThreadListFragment: threads onLoadSucceeded");
    // Merged before the fragment is told, so the success handler sees the new flags.
    this.fragment.loadFlags = LoadFlags.combine(this.fragment.loadFlags, 4);
    ThreadListFragment.onThreadsLoadSucceeded(this.fragment, params);
  }

  private void handleLoadError(ThreadListLoadParams params, ThreadListLoadError error)
  {
    this.fragment.loadFlags = LoadFlags.combine(this.fragment.loadFlags, 3);
    ThreadListFragment.onThreadsLoadError(this.fragment, params, error);
  }

  private void handleNewResult(ThreadListLoadParams params, ThreadListLoadResult result)
  {
    TraceLog.mark("ThreadListFragment: threads onNewResult");
    // The flag depends on the freshness of the result, so the tag written by
    // ThreadListAnalyticsCallback reflects where the data came from.
    int flag = LoadFlags.flagFor(result.dataFreshness);
    this.fragment.loadFlags = LoadFlags.combine(this.fragment.loadFlags, flag);
    ThreadListFragment.onThreadsNewResult(this.fragment, params, result);
  }

  private void handleLoadingAsync(ThreadListLoadParams params, ListenableFuture<?> future)
  {
    TraceLog.mark("ThreadListFragment: threads onLoadingAsync");
    // The future is stored before onThreadsLoading runs, so that handler sees it in
    // pendingFutures.
    this.fragment.pendingFutures.add(future);
    ThreadListFragment.onThreadsLoading(this.fragment, params);
  }

  @Override
  public final void onLoadingAsync(Object params, ListenableFuture future)
  {
    handleLoadingAsync((ThreadListLoadParams)params, future);
  }

  @Override
  public final void onLoadError(Object params, Object error)
  {
    handleLoadError((ThreadListLoadParams)params, (ThreadListLoadError)error);
  }

  @Override
  public final void onLoadSucceeded(Object params, Object result)
  {
    // The result argument is not passed on.
    handleLoadSucceeded((ThreadListLoadParams)params);
  }

  @Override
  public final void onNewResult(Object params, Object result)
  {
    handleNewResult((ThreadListLoadParams)params, (ThreadListLoadResult)result);
  }
}
