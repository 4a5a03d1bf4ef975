/*
 * One receiver map registered with a BaseBroadcastManager. register and unregister toggle the
 * registered flag under the instance lock, and FilteredReceiverMap.isEnabled reads the same flag
 * to gate delivery.
 */
package com.facebook.base.broadcast;

import android.content.IntentFilter;
import android.os.Handler;

import com.facebook.content.ActionReceiver;
import com.facebook.content.DynamicBroadcastReceiver;
import com.facebook.debug.log.DebugLog;
import com.google.common.collect.Maps;

import java.util.Map;

public final class ReceiverRegistrationImpl implements ReceiverRegistration {

  private final DynamicBroadcastReceiver receiver;

  private final Handler handler;
  // Only used (potentially) on registration; registered/receiver are used internally otherwise
  private final IntentFilter filter;

  final BaseBroadcastManager registry;

  private boolean registered;

  public ReceiverRegistrationImpl(BaseBroadcastManager registry,
      Map<String, ActionReceiver> receivers,
      IntentFilter filter,
      Handler handler) {

    this.registry = registry;
    this.registered = false;
    // When the manager is not cross-process, each receiver is wrapped in a HandlerReceiver. For
    // example, with a LocalBroadcastChannel and a Handler, every onReceive is posted to that
    // Handler. A PermissionBroadcastChannel instead passes the Handler through to
    // Context.registerReceiver.
    if (handler != null && !registry.isCrossProcess()) {
      Map<String, ActionReceiver> handlerReceivers = Maps.newHashMap();
      for (Map.Entry<String, ActionReceiver> receiver : receivers.entrySet()) {
        handlerReceivers.put(receiver.getKey(),
            new HandlerReceiver(receiver.getValue(), handler));
      }
      receivers = handlerReceivers;
    }
    this.receiver = new FilteredReceiverMap(this, receivers, registry);
    this.filter = filter;
    this.handler = handler;
  }

  public final boolean isRegistered() {
    synchronized (this) {
      return registered;
    }
  }

  @Override
  public final void register() {
    synchronized (this) {
      if (registered) {
        DebugLog.e(
            registry.getClass().getSimpleName(),
            "Called registerBroadcastReceiver twice.");
        return;
      }

      IntentFilter filter = this.filter;
      // With no explicit filter, one is built from every action in the receiver map; for example,
      // receivers for actions A and B give a filter that matches A or B.
      if (filter == null) {
        IntentFilter newFilter = new IntentFilter();
        for (String action : receiver.getActions()) {
          newFilter.addAction(action);
        }
        filter = newFilter;
      }

      registry.registerReceiver(receiver, filter, handler);
      // The flag is set only after registerReceiver returns, so a throwing registration leaves
      // this object unregistered.
      registered = true;
    }
  }

  @Override
  public final void unregister() {
    synchronized (this) {
      // Unregister only when registered, so repeated or premature calls never reach the manager's
      // unregisterReceiver.
      if (registered) {
        registry.unregisterReceiver(receiver);
        registered = false;
      }
    }
  }
}
