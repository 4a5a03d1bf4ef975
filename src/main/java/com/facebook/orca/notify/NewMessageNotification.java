/*
 * Wraps one incoming message with its push origin and a flags object that handlers fill in during
 * the dispatcher's first pass and read in the second.
 */
package com.facebook.orca.notify;

import com.facebook.messaging.model.threads.Message;

/**
 * A message that arrived, and what the handlers have done about it.
 */
public final class NewMessageNotification {
  private final Message message;
  private final boolean push;
  /**
   * Shared by all handlers, so each sees the marks the others made.
   */
  private final NotificationFlags flags = new NotificationFlags();

  /**
   * @param push whether it came by push while the app had no connection of its own, rather than
   *     on the app's connection
   */
  public NewMessageNotification(Message message, boolean push) {
    this.message = message;
    this.push = push;
  }

  public Message getMessage() {
    return message;
  }

  public boolean isPush() {
    return push;
  }

  public NotificationFlags getFlags() {
    return flags;
  }
}
