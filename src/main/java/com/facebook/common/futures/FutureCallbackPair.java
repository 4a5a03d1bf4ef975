/*
 * Keeps a future together with the Consumer of its outcome, so the two can be cancelled as one.
 */
package com.facebook.common.futures;

import com.google.common.util.concurrent.ListenableFuture;

/**
 * A future and the consumer of its outcome.
 */
public class FutureCallbackPair<T> {
  private final ListenableFuture<T> future;
  private final Consumer<T> callback;

  public FutureCallbackPair(ListenableFuture<T> future, Consumer<T> callback) {
    this.future = future;
    this.callback = callback;
  }

  public ListenableFuture<T> getFuture() {
    return future;
  }

  public Consumer<T> getCallback() {
    return callback;
  }

  /** Cancels the future; if that stops it, the consumer hears the cancellation. */
  public void cancel(boolean mayInterruptIfRunning) {
    // cancel returns false once the future is done or already cancelled. So the consumer hears of
    // a cancellation at most once, and never after completion.
    if (future.cancel(mayInterruptIfRunning)) {
      callback.onCancellation();
    }
  }
}
