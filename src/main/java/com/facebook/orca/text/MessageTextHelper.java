/*
 * Gives messages a trimmed text snippet through one shared instance that keeps no state.
 */
package com.facebook.orca.text;

import com.facebook.messaging.model.threads.Message;

/**
 * The short text that stands for a message in lists and notifications.
 */
public class MessageTextHelper {
  private static final MessageTextHelper INSTANCE = new MessageTextHelper();

  public static MessageTextHelper getInstance() {
    return INSTANCE;
  }

  /** The message's text, trimmed; null when it has none. */
  public String getSnippet(Message message) {
    // A null text gives null rather than an empty string, while a text of only spaces trims to an
    // empty string.
    return message.getText() == null ? null : message.getText().trim();
  }
}
