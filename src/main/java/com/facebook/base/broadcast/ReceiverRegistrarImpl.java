/*
 * Builder that collects action-to-receiver pairs and an optional Handler, then passes them, along
 * with the owning manager, to a new ReceiverRegistrationImpl. Adding the same action twice keeps
 * only the last receiver.
 */
package com.facebook.base.broadcast;

import android.content.IntentFilter;
import android.os.Handler;

import com.facebook.content.ActionReceiver;
import com.google.common.collect.Maps;

import java.util.Map;

public final class ReceiverRegistrarImpl implements ReceiverRegistrar {

  private final Map<String, ActionReceiver> receivers;
  final BaseBroadcastManager registry;

  private Handler handler;
  private IntentFilter filter;

  protected ReceiverRegistrarImpl(BaseBroadcastManager registry) {
    this.registry = registry;
    this.receivers = Maps.newHashMap();
  }

  @Override
  public final ReceiverRegistrar setHandler(Handler handler) {
    this.handler = handler;
    return this;
  }

  @Override
  public final ReceiverRegistrar addReceiver(String intentAction, ActionReceiver receiver) {
    receivers.put(intentAction, receiver);
    return this;
  }

  @Override
  public final ReceiverRegistration build() {
    // Each build call creates a separate registration from the currently collected receivers and
    // handler; nothing is registered until register is called on the result.
    return new ReceiverRegistrationImpl(registry, receivers, filter, handler);
  }
}
