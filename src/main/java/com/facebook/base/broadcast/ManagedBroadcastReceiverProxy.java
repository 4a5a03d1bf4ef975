/*
 * BroadcastReceiver registered on a Context for ManagedBroadcastReceiver. It forwards each intent
 * to onIntentReceived only while the owner is registered; otherwise it logs an error and drops the
 * intent.
 */
package com.facebook.base.broadcast;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.facebook.debug.log.DebugLog;

final class ManagedBroadcastReceiverProxy extends BroadcastReceiver {
  final ManagedBroadcastReceiver owner;

  ManagedBroadcastReceiverProxy(ManagedBroadcastReceiver owner) {
    this.owner = owner;
  }

  @Override
  public final void onReceive(Context context, Intent intent) {
    if (!owner.registered) {
      DebugLog.e(ManagedBroadcastReceiver.logTag,
          "Called onReceive after it was unregistered.");
    } else {
      owner.onIntentReceived(intent);
    }
  }
}
