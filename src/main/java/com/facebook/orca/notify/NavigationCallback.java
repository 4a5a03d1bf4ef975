/*
 * Receives a ConfirmableActivity's answer after a banner tap: a confirmed result opens the
 * banner's thread, and a refusal only removes the banner and cancels its auto-dismiss.
 */
package com.facebook.orca.notify;

import com.facebook.orca.confirmation.ConfirmationCallback;

final class NavigationCallback implements ConfirmationCallback {
  final InAppNotificationManager manager;
  final String threadKeyString;

  NavigationCallback(InAppNotificationManager manager, String threadKeyString) {
    this.manager = manager;
    this.threadKeyString = threadKeyString;
  }

  @Override
  public final void onResult(boolean confirmed) {
    if (confirmed) {
      manager.openThread(threadKeyString);
    } else {
      manager.clearNotification();
    }
  }
}
