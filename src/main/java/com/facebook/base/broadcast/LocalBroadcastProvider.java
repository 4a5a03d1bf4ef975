/*
 * Supplies a LocalBroadcastChannel built from the injected Context; each get call constructs a new
 * one.
 */
package com.facebook.base.broadcast;

import android.content.Context;

import com.facebook.inject.ForwardingInjector;

final class LocalBroadcastProvider extends ForwardingInjector {

  @Override
  public final Object get() {
    return createBroadcastManager();
  }

  private BroadcastManager createBroadcastManager() {
    return new LocalBroadcastChannel(getInstanceOf(Context.class));
  }
}
