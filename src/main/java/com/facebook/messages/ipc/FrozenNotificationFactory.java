/*
 * Flattens a Message into a FrozenNewMessageNotification through one shared instance that holds no
 * state.
 */
package com.facebook.messages.ipc;

import android.app.PendingIntent;

import com.facebook.messaging.model.threads.Message;

/**
 * Takes the notification of a new message from the message.
 */
public class FrozenNotificationFactory {
  private static final FrozenNotificationFactory INSTANCE = new FrozenNotificationFactory();

  public static FrozenNotificationFactory getInstance() {
    return INSTANCE;
  }

  public FrozenNewMessageNotification create(
      Message message, PendingIntent contentIntent, String clientTag) {
    // A message without a sender gives a null sender name, which MessagesIpcReceiver then uses as
    // the notification title.
    String senderName = message.getSender() == null ? null : message.getSender().getName();
    return new FrozenNewMessageNotification(message.getThreadId(), senderName, message.getText(),
        message.getTimestampMs(), contentIntent, clientTag);
  }
}
