/*
 * Scheduled watchdog body that calls the poller's onTimeout() when the scheduler fires it.
 */
package com.facebook.location;

final class PollerTimeoutTask implements Runnable {
  final AbstractLocationPoller poller;

  PollerTimeoutTask(AbstractLocationPoller poller) {
    this.poller = poller;
  }

  @Override
  public final void run() {
    poller.onTimeout();
  }
}
