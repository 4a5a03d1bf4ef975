/*
 * Each getInstance call gives a new config, and the class holds no state of its own.
 */
package com.facebook.orca.notify;

import com.facebook.inject.Injectable;

/**
 * How chat heads are set up. The chat heads handler keeps one; nothing of it is read yet.
 */
public class ChatHeadsConfig {
  public static ChatHeadsConfig getInstance(Injectable injector) {
    return new ChatHeadsConfig();
  }
}
