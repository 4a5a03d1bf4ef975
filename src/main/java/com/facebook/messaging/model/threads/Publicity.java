/*
 * MessageBuilder defaults to DEFAULT, and Message parcels it by name.
 */
package com.facebook.messaging.model.threads;

/**
 * Who may see a message.
 */
public enum Publicity {
  DEFAULT
}
