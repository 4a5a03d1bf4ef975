package com.facebook.base.broadcast;

import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Handler;

/**
 * A broadcast channel: receivers are registered on it through a {@link ReceiverRegistrar}.
 */
public abstract class BaseBroadcastManager implements BroadcastManager {
  protected abstract void registerReceiver(
      BroadcastReceiver receiver, IntentFilter filter, Handler handler);

  protected abstract void unregisterReceiver(BroadcastReceiver receiver);

  /**
   * Whether broadcasts leave this process, through the system, which runs receivers on the
   * handler given at registration.
   */
  protected boolean isCrossProcess() {
    return true;
  }

  @Override
  public ReceiverRegistrar createRegistrar() {
    return new ReceiverRegistrarImpl(this);
  }

  @Override
  public void sendAction(String action) {
    sendBroadcast(new Intent(action));
  }
}
