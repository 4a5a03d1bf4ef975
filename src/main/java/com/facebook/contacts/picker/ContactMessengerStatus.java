/*
 * Two values a user row's messenger status takes; the row's field starts null.
 */
package com.facebook.contacts.picker;

/**
 * Whether the person of a user row uses Messenger.
 */
public enum ContactMessengerStatus {
  ON_MESSENGER,
  NOT_ON_MESSENGER
}
