/*
 * Base class that owns one LocalBroadcastManager receiver and its filter; subclasses implement
 * onIntentReceived. register and unregister toggle the registered flag, so a repeated register
 * only logs an error and unregister does nothing when not registered. The proxy receiver reads the
 * same flag before forwarding any intent.
 */
package com.facebook.base.broadcast;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.support.v4.content.LocalBroadcastManager;

import com.facebook.debug.log.DebugLog;

/**
 * This is receiver for LocalBroadcast. This class encapsulates registering
 * and unregistering it and is to be extended to handle the received intents.
 */
@Deprecated
public abstract class LocalManagedBroadcastReceiver {
  private final BroadcastReceiver receiver;
  private final IntentFilter filter;
  private final LocalBroadcastManager localBroadcastManager;

  /**
   * Package-private so that LocalManagedReceiverProxy can drop intents arriving after unregister;
   * it is read and written without synchronization.
   */
  boolean registered;

  static final Class<?> logTag = LocalManagedBroadcastReceiver.class;

  public LocalManagedBroadcastReceiver(Context context, IntentFilter filter) {
    localBroadcastManager = LocalBroadcastManager.getInstance(context);
    this.filter = filter;
    this.receiver = new LocalManagedReceiverProxy(this);
  }

  public final void register() {
    if (registered) {
      DebugLog.e(logTag, "Called registerNotificationReceiver twice.");
    } else {
      localBroadcastManager.registerReceiver(receiver, filter);
      registered = true;
    }
  }

  public abstract void onIntentReceived(Intent intent);

  public final void unregister() {
    if (registered) {
      localBroadcastManager.unregisterReceiver(receiver);
      registered = false;
    }
  }
}
