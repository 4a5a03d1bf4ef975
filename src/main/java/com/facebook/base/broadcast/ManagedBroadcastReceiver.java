package com.facebook.base.broadcast;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import com.facebook.debug.log.DebugLog;

/**
 * Wraps a BroadcastReceiver registered on a Context. This class encapsulates
 * registering and unregistering it and is to be extended to handle the
 * received intents.
 */
@Deprecated
public abstract class ManagedBroadcastReceiver {
  private final BroadcastReceiver receiver;
  private final IntentFilter filter;
  private final Context context;

  boolean registered;

  static final Class<?> logTag = ManagedBroadcastReceiver.class;

  public ManagedBroadcastReceiver(Context context, IntentFilter filter) {
    this.context = context;
    this.filter = filter;
    // The proxy forwards to onIntentReceived only while registered is true.
    this.receiver = new ManagedBroadcastReceiverProxy(this);
  }

  /**
   * A second call only logs an error, so the receiver is never registered twice on the context.
   */
  public final void register() {
    if (registered) {
      DebugLog.e(logTag, "Called registerNotificationReceiver twice.");
    } else {
      context.registerReceiver(receiver, filter);
      registered = true;
    }
  }

  public abstract void onIntentReceived(Intent intent);

  /**
   * Does nothing unless registered, so it can be called unconditionally during teardown.
   */
  public final void unregister() {
    if (registered) {
      context.unregisterReceiver(receiver);
      registered = false;
    }
  }
}
