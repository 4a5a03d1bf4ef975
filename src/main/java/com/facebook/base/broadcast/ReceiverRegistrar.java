package com.facebook.base.broadcast;

import android.os.Handler;

import com.facebook.content.ActionReceiver;

/**
 * Expected usage is:
 * <li> obtain a {@link ReceiverRegistrar} via {@link BroadcastManager#createRegistrar()}
 * <li> add an action receiver pair {@code (action, receiver)} with {@link #addReceiver(String, ActionReceiver)}
 */
public interface ReceiverRegistrar {

  /**
   * Use this handler to run all the receivers for this registration
   */
  ReceiverRegistrar setHandler(Handler handler);

  /**
   * Add a receiver to be called when a broadcast is received for matching action string.
   */
  ReceiverRegistrar addReceiver(String intentAction, ActionReceiver receiver);

  /**
   * Create new receiver registration out of this builder
   */
  ReceiverRegistration build();
}
