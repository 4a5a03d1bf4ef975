/*
 * BroadcastReceiver registered on the owner's behalf. It forwards each intent to onIntentReceived
 * only while the owner's registered flag is set; otherwise it logs an error and drops the intent.
 */
package com.facebook.base.broadcast;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.facebook.debug.log.DebugLog;

final class LocalManagedReceiverProxy extends BroadcastReceiver {
  final LocalManagedBroadcastReceiver owner;

  LocalManagedReceiverProxy(LocalManagedBroadcastReceiver owner) {
    this.owner = owner;
  }

  @Override
  public final void onReceive(Context context, Intent intent) {
    if (!owner.registered) {
      DebugLog.e(LocalManagedBroadcastReceiver.logTag,
          "Called onReceive after it was unregistered.");
    } else {
      owner.onIntentReceived(intent);
    }
  }
}
