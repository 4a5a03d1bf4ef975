/*
 * Callback invoked with the context, the received intent and a ReceiverInfo holding the receiver
 * that got it.
 */
package com.facebook.broadcast;

import android.content.Context;
import android.content.Intent;

/**
 * Hears the broadcasts of a receiver that was registered for it.
 */
public interface BroadcastCallback {
  void onReceive(Context context, Intent intent, ReceiverInfo receiverInfo);
}
