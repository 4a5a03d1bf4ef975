/*
 * Fluent builder for ChatHeadMessageNotification: each setter stores one field and returns the
 * builder. build copies the current values, so unset flags stay false and an unset message stays
 * null.
 */
package com.facebook.chatheads.ipc;

import com.facebook.messaging.model.threads.Message;

public final class ChatHeadMessageBuilder {
  private Message message;
  private boolean shouldAdd;
  private boolean wasAltered;

  public ChatHeadMessageBuilder setMessage(Message message) {
    this.message = message;
    return this;
  }

  public ChatHeadMessageBuilder setShouldAdd(boolean shouldAdd) {
    this.shouldAdd = shouldAdd;
    return this;
  }

  public ChatHeadMessageBuilder setWasAltered(boolean wasAltered) {
    this.wasAltered = wasAltered;
    return this;
  }

  public ChatHeadMessageNotification build() {
    return new ChatHeadMessageNotification(message, shouldAdd, wasAltered);
  }
}
