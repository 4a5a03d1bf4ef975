/*
 * Callback for one broadcast action, told which receiver delivered it.
 */
package com.facebook.content;

import android.content.Context;
import android.content.Intent;

/**
 * Receives the broadcasts of one action.
 */
public interface ActionReceiver {
  void onReceive(Context context, Intent intent, ReceiverHandle handle);
}
