/*
 * Scheduled timeout body for a SingleLocationFuture; calls its onTimeout() once the delay elapses.
 */
package com.facebook.location;

final class SingleLocationTimeoutTask implements Runnable {
  final SingleLocationFuture future;

  SingleLocationTimeoutTask(SingleLocationFuture future) {
    this.future = future;
  }

  @Override
  public final void run() {
    future.onTimeout();
  }
}
