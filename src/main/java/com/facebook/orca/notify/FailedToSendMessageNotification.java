package com.facebook.orca.notify;

/**
 * A message of the user's that could not be sent. No handler acts on it yet.
 */
public final class FailedToSendMessageNotification {
}
