/*
 * Supplies a CrossProcessBroadcaster built from the injected Context; each get call constructs a
 * new instance.
 */
package com.facebook.base.broadcast;

import android.content.Context;

import com.facebook.inject.ForwardingInjector;

final class CrossFbProcessBroadcastProvider extends ForwardingInjector {

  @Override
  public final Object get() {
    return createBroadcastManager();
  }

  private BroadcastManager createBroadcastManager() {
    return new CrossProcessBroadcaster(getInstanceOf(Context.class));
  }
}
