/*
 * Registers a callback on a future so that its onSuccess or onFailure runs through the executor
 * bound for the UI thread. The future's own work runs wherever it was started.
 */
package com.facebook.common.async.tasks;

import com.facebook.common.executors.ForUiThread;
import com.facebook.inject.Injectable;
import com.google.common.util.concurrent.FutureCallback;
import com.google.common.util.concurrent.Futures;
import com.google.common.util.concurrent.ListenableFuture;

import java.util.concurrent.Executor;

/**
 * Hands the result of background work to a callback on the UI thread.
 */
public class TaskExecutor {
  private final Executor uiExecutor;

  public TaskExecutor(Executor uiExecutor) {
    this.uiExecutor = uiExecutor;
  }

  public static TaskExecutor getInstance(Injectable injectable) {
    return new TaskExecutor(injectable.getAnnotatedInstance(Executor.class, ForUiThread.class));
  }

  public <T> void execute(ListenableFuture<T> task, FutureCallback<? super T> callback) {
    // Even when the future is already done, Guava still dispatches the callback through uiExecutor
    // rather than running it inline.
    Futures.addCallback(task, callback, uiExecutor);
  }
}
