package com.facebook.orca.notify;

/**
 * A message for a user who is logged out of the app. No handler acts on it yet.
 */
public final class LoggedOutMessageNotification {
}
