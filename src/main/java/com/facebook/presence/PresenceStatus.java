/*
 * Two-valued availability; the UNKNOWN presence state uses OFFLINE.
 */
package com.facebook.presence;

/**
 * Whether a user is available to chat now.
 */
public enum PresenceStatus {
  AVAILABLE,
  OFFLINE
}
