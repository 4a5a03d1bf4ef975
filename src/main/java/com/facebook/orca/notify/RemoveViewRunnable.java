/*
 * Detaches a banner view from its parent when it runs; onActivityStopped posts it with a 1000 ms
 * delay.
 */
package com.facebook.orca.notify;

import android.view.View;

final class RemoveViewRunnable implements Runnable {
  final ActivityLifecycleListener listener;
  final View view;

  RemoveViewRunnable(ActivityLifecycleListener listener, View view) {
    this.listener = listener;
    this.view = view;
  }

  @Override
  public final void run() {
    InAppNotificationManager.removeFromParent(view);
  }
}
