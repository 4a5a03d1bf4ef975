/*
 * A receiver of a future's outcome that can be handed to Guava as a FutureCallback. Guava's
 * success callback forwards to onNewResult.
 */
package com.facebook.common.futures;

import com.google.common.util.concurrent.FutureCallback;

/**
 * Receives the outcome of a future: its result, its failure or its cancellation. As a Guava
 * {@link FutureCallback} it takes a success as a new result.
 */
public interface Consumer<T> extends FutureCallback<T> {
  void onNewResult(T result);

  @Override
  void onFailure(Throwable throwable);

  /**
   * This is not part of FutureCallback. FutureCallbackPair.cancel calls it.
   */
  void onCancellation();

  /** True once the consumer takes no more outcomes. */
  boolean isClosed();

  @Override
  default void onSuccess(T result) {
    onNewResult(result);
  }
}
