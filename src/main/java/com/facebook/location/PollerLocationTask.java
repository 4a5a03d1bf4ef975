/*
 * Delivers one accepted fix on the poller's executor, dropping it if stop() or an error ended the
 * run after posting.
 */
package com.facebook.location;

final class PollerLocationTask implements Runnable {
  final AbstractLocationPoller poller;
  final ImmutableLocation location;

  PollerLocationTask(AbstractLocationPoller poller, ImmutableLocation location) {
    this.poller = poller;
    this.location = location;
  }

  @Override
  public final void run() {
    if (!poller.started.get()) {
      return;
    }
    poller.listener.onLocation(location);
  }
}
