/*
 * BaseBroadcastManager that works through a Context and ties both directions to one permission
 * string. A sender must hold the permission to reach receivers registered here, and a receiver
 * must hold it to get broadcasts sent here.
 */
package com.facebook.base.broadcast;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Handler;

import com.google.common.base.Preconditions;

/**
 * Implementation of BroadcastManager which delegates to an instance
 * of {@code Context}.
 */
public class PermissionBroadcastChannel extends BaseBroadcastManager {

  protected final String permission;
  protected final Context context;

  public PermissionBroadcastChannel(Context context, String permission) {
    this.context = Preconditions.checkNotNull(context);
    this.permission = Preconditions.checkNotNull(permission);
  }

  @Override
  protected final void unregisterReceiver(BroadcastReceiver receiver) {
    context.unregisterReceiver(receiver);
  }

  @Override
  protected final void registerReceiver(
      BroadcastReceiver receiver,
      IntentFilter filter,
      Handler handler) {
    // The handler selects the thread that runs onReceive; a null handler means the process's main
    // thread.
    context.registerReceiver(receiver, filter, permission, handler);
  }

  @Override
  public void sendBroadcast(Intent intent) {
    // Only receivers that hold the permission get this broadcast.
    context.sendBroadcast(intent, permission);
  }
}
