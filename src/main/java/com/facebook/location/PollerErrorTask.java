/*
 * Delivers an error on the poller's executor, clearing started first so only the first error after
 * a start reaches the listener.
 */
package com.facebook.location;

final class PollerErrorTask implements Runnable {
  final AbstractLocationPoller poller;
  final LocationException error;

  PollerErrorTask(AbstractLocationPoller poller, LocationException error) {
    this.poller = poller;
    this.error = error;
  }

  @Override
  public final void run() {
    if (!poller.started.getAndSet(false)) {
      return;
    }
    poller.listener.onError(error);
  }
}
