package com.facebook.base.broadcast;

import android.content.Intent;

public interface BroadcastManager {
  /**
   * Returns a builder object for creating a receiver registration object.
   */
  ReceiverRegistrar createRegistrar();

  /**
   * Send a broadcast saying that the action that was indicated has happened.
   */
  void sendAction(String action);

  /**
   * Sends a caller-built intent. How far it reaches depends on the implementation.
   */
  void sendBroadcast(Intent intent);
}
