package com.facebook.http.modules;

/**
 * Flag that marks a request as cancelled.
 */
public final class RequestCancellation {

  /**
   * Volatile so that cancel() on one thread is seen by other threads. The flag never resets.
   */
  private volatile boolean cancelled;

  public final void cancel() {
    cancelled = true;
  }

  public final boolean isCancelled() {
    return cancelled;
  }

}
