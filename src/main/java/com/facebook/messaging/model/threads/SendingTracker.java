/*
 * Holds no state. SEND, PENDING_SEND and FAILED_SEND count as outgoing, while REGULAR and a null
 * type do not.
 */
package com.facebook.messaging.model.threads;

/**
 * Tells the messages this device sends from the ones it received.
 */
public class SendingTracker {
  public boolean isOutgoing(Message message) {
    MessageType type = message.getMessageType();
    return type == MessageType.SEND || type == MessageType.PENDING_SEND
        || type == MessageType.FAILED_SEND;
  }
}
