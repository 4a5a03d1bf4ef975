/*
 * Permission-gated channel whose permission name is this app's package name plus a fixed suffix.
 */
package com.facebook.base.broadcast;

import android.content.Context;
import android.content.Intent;

public final class CrossProcessBroadcaster extends PermissionBroadcastChannel {
  public CrossProcessBroadcaster(Context context) {
    super(context, context.getPackageName() + ".permission.CROSS_PROCESS_BROADCAST_MANAGER");
  }

  @Override
  public final void sendBroadcast(Intent intent) {
    // Setting the package limits delivery to receivers inside this app's own package, even for
    // other apps holding the permission.
    intent.setPackage(context.getPackageName());
    super.sendBroadcast(intent);
  }
}
