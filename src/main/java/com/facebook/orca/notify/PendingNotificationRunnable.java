/*
 * Carries a notification and, when run, hands it to the listener's manager as a new message.
 */
package com.facebook.orca.notify;

/**
 * Shows the banner of a message that arrived while another banner was animating.
 */
final class PendingNotificationRunnable implements Runnable {
  final AnimationEndListener listener;
  final NewMessageNotification notification;

  PendingNotificationRunnable(AnimationEndListener listener, NewMessageNotification notification) {
    this.listener = listener;
    this.notification = notification;
  }

  @Override
  public final void run() {
    // Goes through handleNewMessage, so the manager's own showing logic runs again in full.
    listener.manager.handleNewMessage(notification);
  }
}
