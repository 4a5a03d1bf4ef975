/*
 * Tells a message deletion whether to reach the server or stay local.
 */
package com.facebook.orca.service.model;

/**
 * Where messages are deleted: only on this device (messages the server never got, such as failed
 * sends), or on the server too.
 */
public enum DeleteMessagesMode {
  LOCAL_ONLY,
  LOCAL_AND_SERVER
}
