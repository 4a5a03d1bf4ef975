/*
 * Auto-dismiss action posted 5000 ms after showNotification; it slides the banner up and removes
 * it.
 */
package com.facebook.orca.notify;

final class SlideOutRunnable implements Runnable {
  final InAppNotificationManager manager;

  SlideOutRunnable(InAppNotificationManager manager) {
    this.manager = manager;
  }

  @Override
  public final void run() {
    manager.animateOut(DismissAnimation.SLIDE_OUT);
  }
}
