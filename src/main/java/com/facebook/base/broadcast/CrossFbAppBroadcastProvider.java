/*
 * Supplies a PermissionBroadcastChannel built from the injected Context and the permission that
 * the injected AppConfig reports; each get call constructs a new channel.
 */
package com.facebook.base.broadcast;

import android.content.Context;

import com.facebook.config.app.AppConfig;
import com.facebook.inject.ForwardingInjector;

final class CrossFbAppBroadcastProvider extends ForwardingInjector {

  @Override
  public final Object get() {
    return createBroadcastManager();
  }

  private BroadcastManager createBroadcastManager() {
    return new PermissionBroadcastChannel(
        getInstanceOf(Context.class),
        getInstanceOf(AppConfig.class).getAppPermissions().getPermission());
  }
}
