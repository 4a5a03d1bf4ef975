/*
 * Callable that handleNewMessage runs on the UI thread; it returns true only when the banner was
 * actually shown.
 */
package com.facebook.orca.notify;

import java.util.concurrent.Callable;

final class ShowNotificationTask implements Callable<Boolean> {
  final InAppNotificationManager manager;
  final NewMessageNotification notification;

  ShowNotificationTask(InAppNotificationManager manager, NewMessageNotification notification) {
    this.manager = manager;
    this.notification = notification;
  }

  private Boolean tryShowNotification() {
    String threadKeyString = notification.getMessage().getThreadId();
    // Reading the thread id requires the notification's message to be non-null; a refused thread
    // returns false, so the notification is not marked shown.
    if (!manager.canShowForThread(threadKeyString)) {
      return false;
    }
    manager.showNotification(notification);
    return true;
  }

  @Override
  public final Boolean call() {
    return tryShowNotification();
  }
}
