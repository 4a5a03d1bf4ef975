/*
 * Every event gets an empty default, so a handler overrides only the events it cares about.
 */
package com.facebook.orca.notify;

/**
 * One of the ways the app tells the user of messages (the system notification, chat heads, the
 * in-app banner). NotificationDispatcher hands each event to every handler: for a new message,
 * first onNewMessage to all of them, which mark the message's flags, then handleNewMessage to
 * all, which act on the flags.
 */
public abstract class NotificationHandlerBase {
  protected void onNewMessage(NewMessageNotification notification) {
  }

  /**
   * Does nothing here; handleNewMessage calls it by default, so a handler that only needs to show
   * a notification overrides this alone.
   */
  protected void notifyNewMessage(NewMessageNotification notification) {
  }

  /** The second step of a new message; notifies unless a handler does its own showing. */
  protected void handleNewMessage(NewMessageNotification notification) {
    // A handler that overrides handleNewMessage without calling super skips notifyNewMessage
    // entirely.
    notifyNewMessage(notification);
  }

  protected void onLoggedOutMessage(LoggedOutMessageNotification notification) {
  }

  protected void onFailedToSendMessage(FailedToSendMessageNotification notification) {
  }

  /** The threads were read elsewhere (such as on the web). */
  protected void onThreadRead(ReadThreadNotification notification) {
  }

  protected void onFriendInstall(FriendInstallNotification notification) {
  }

  /**
   * Public, unlike the event methods, so it can be called from outside this package.
   */
  public void dismissAll() {
  }

  public void dismissThread(String threadId) {
  }
}
