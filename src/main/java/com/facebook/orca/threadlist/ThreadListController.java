/*
 * Keeps at most one thread-list operation in flight in the pending field and reports its start,
 * result or failure to a LoaderCallback. load builds the fetch parameters, picks the newest-page
 * or older-page operation, and registers a callback that runs on the UI executor. Every outcome is
 * checked against pending, so a load that was cancelled or superseded never reaches the callback.
 * setCallback must be called before the first load.
 */
package com.facebook.orca.threadlist;

import android.content.Context;
import android.os.Bundle;

import com.facebook.common.loader.LoaderCallback;
import com.facebook.fbservice.ops.BlueServiceOperationFactory;
import com.facebook.fbservice.service.OperationResult;
import com.facebook.inject.FbInjector;
import com.facebook.messaging.model.folders.FolderName;
import com.facebook.orca.server.OperationTypes;
import com.facebook.orca.service.model.FetchMoreThreadsResult;
import com.facebook.orca.service.model.FetchThreadListParams;
import com.facebook.orca.service.model.FetchThreadListResult;
import com.google.common.util.concurrent.FutureCallback;
import com.google.common.util.concurrent.Futures;
import com.google.common.util.concurrent.ListenableFuture;

import java.util.concurrent.Executor;

/**
 * The thread list's loader: runs the fetch-thread-list operation for the newest page, or the
 * fetch-more-threads operation for an older one, and hands the outcome to its
 * {@link LoaderCallback} on the UI thread. One load runs at a time: a new load of the newest page
 * replaces the running one, and no page of older threads is asked for while a load runs.
 */
public class ThreadListController {
  /**
   * Page size sent with every fetch, whether for the newest page or an older one.
   */
  static final int THREADS_PER_PAGE = 20;

  private BlueServiceOperationFactory operationFactory;
  private Executor uiExecutor;
  private LoaderCallback callback;
  /**
   * Non-null exactly while a load is running; isLoading reads it, and the identity checks in the
   * result callbacks compare against it.
   */
  private ListenableFuture<OperationResult> pending;

  public ThreadListController(Context context) {
    FbInjector.get(context).injectComponent(ThreadListController.class, this);
  }

  final void inject(BlueServiceOperationFactory operationFactory, Executor uiExecutor) {
    this.operationFactory = operationFactory;
    this.uiExecutor = uiExecutor;
  }

  void setCallback(LoaderCallback callback) {
    this.callback = callback;
  }

  boolean isLoading() {
    return pending != null;
  }

  void load(final ThreadListLoadParams params) {
    // While a load runs, a request for an older page is dropped, but a request for the newest page
    // cancels the running load and takes its place.
    if (pending != null) {
      if (params.isLoadMore()) {
        return;
      }
      cancel();
    }
    Bundle bundle = new Bundle();
    // Both operations read the same parameter key; before is 0 for the newest page and is
    // otherwise the time the page must be older than.
    bundle.putParcelable(OperationTypes.PARAM_FETCH_THREAD_LIST, FetchThreadListParams.newBuilder()
        .setFetchType(params.freshness)
        .setFolder(FolderName.INBOX)
        .setTimestamp(params.before)
        .setThreadCount(THREADS_PER_PAGE)
        .build());
    final ListenableFuture<OperationResult> future = operationFactory.newInstance(
        params.isLoadMore() ? OperationTypes.FETCH_MORE_THREADS : OperationTypes.FETCH_THREAD_LIST,
        bundle).start();
    // Set before onLoadingAsync, so the callback already sees isLoading as true.
    pending = future;
    callback.onLoadingAsync(params, future);
    Futures.addCallback(future, new FutureCallback<OperationResult>() {
      @Override
      public void onSuccess(OperationResult result) {
        // Only the load still recorded as pending may report, so a replaced load's late result is
        // ignored; pending is cleared first so the callback can start another load.
        if (pending == future) {
          pending = null;
          callback.onNewResult(params, toResult(result.getResultData()));
          callback.onLoadSucceeded(params, result);
        }
      }

      @Override
      public void onFailure(Throwable throwable) {
        if (pending == future) {
          pending = null;
          callback.onLoadError(params, new ThreadListLoadError(throwable));
        }
      }
    }, uiExecutor);
  }

  void cancel() {
    // pending is cleared before cancel, so the CancellationException that Guava passes to
    // onFailure fails the identity check and no error is reported.
    if (pending != null) {
      ListenableFuture<OperationResult> future = pending;
      pending = null;
      future.cancel(false);
    }
  }

  private static ThreadListLoadResult toResult(Object data) {
    // An older page carries no action id, so 0 is used; hasMore is true unless the server says the
    // page includes the last thread.
    if (data instanceof FetchMoreThreadsResult) {
      FetchMoreThreadsResult more = (FetchMoreThreadsResult) data;
      return new ThreadListLoadResult(more.getFreshness(), more.getThreads().getThreads(),
          !more.getThreads().includesLastThread(), 0);
    }
    // Any other result data is cast to FetchThreadListResult, the newest-page result type.
    FetchThreadListResult list = (FetchThreadListResult) data;
    return new ThreadListLoadResult(list.getFreshness(), list.getThreads().getThreads(),
        !list.getThreads().includesLastThread(), list.getLastActionId());
  }
}
