/*
 * BaseBroadcastManager backed by the support library's in-process LocalBroadcastManager, so
 * registration, unregistration and sending never leave this process. Because it reports itself as
 * not cross-process, ReceiverRegistrationImpl wraps receivers in HandlerReceiver when a Handler is
 * set. That wrapping matters here because registerReceiver below drops the handler.
 */
package com.facebook.base.broadcast;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Handler;
import android.support.v4.content.LocalBroadcastManager;

import com.google.common.base.Preconditions;

/**
 * Implementation of BroadcastManager which delegates to an instance
 * of {@code LocalBroadcastManager}.
 */
public final class LocalBroadcastChannel extends BaseBroadcastManager {

  private final LocalBroadcastManager localBroadcastManager;

  public LocalBroadcastChannel(Context context) {
    // Fails fast on a null context; getInstance returns the application-wide
    // LocalBroadcastManager, so every channel shares one receiver registry.
    this.localBroadcastManager = LocalBroadcastManager.getInstance(Preconditions.checkNotNull(context));
  }

  @Override
  protected final void unregisterReceiver(BroadcastReceiver receiver) {
    localBroadcastManager.unregisterReceiver(receiver);
  }

  @Override
  protected final void registerReceiver(
      BroadcastReceiver receiver,
      IntentFilter filter,
      Handler handler) {
    // Local broadcast manager does not currently support handlers
    localBroadcastManager.registerReceiver(receiver, filter);
  }

  @Override
  public final void sendBroadcast(Intent intent) {
    localBroadcastManager.sendBroadcast(intent);
  }

  @Override
  protected final boolean isCrossProcess() {
    return false;
  }
}
