/*
 * SendingTracker counts every constant except REGULAR as an outgoing message.
 */
package com.facebook.messaging.model.threads;

/**
 * What a message is: one the server holds, or one this device is sending, has yet to send or
 * failed to send.
 */
public enum MessageType {
  REGULAR,
  SEND,
  PENDING_SEND,
  FAILED_SEND
}
