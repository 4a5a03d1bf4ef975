/*
 * Lists the states a presence indicator can draw; NONE draws nothing.
 */
package com.facebook.orca.presence;

/**
 * What a presence indicator shows of a contact or group.
 */
public enum PresenceStatus {
  NONE,
  ONLINE,
  PUSHABLE,
  NEARBY,
  AVAILABLE_ON_MOBILE,
  AVAILABLE_ON_WEB
}
