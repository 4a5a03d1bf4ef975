/*
 * DynamicBroadcastReceiver over an action-to-receiver map whose isEnabled result follows the
 * owning ReceiverRegistrationImpl's registered flag. This lets dispatch be gated off after the
 * registration is unregistered.
 */
package com.facebook.base.broadcast;

import com.facebook.content.ActionReceiver;
import com.facebook.content.DynamicBroadcastReceiver;

import java.util.Map;

final class FilteredReceiverMap extends DynamicBroadcastReceiver {

  final ReceiverRegistrationImpl owner;
  final BaseBroadcastManager registry;

  FilteredReceiverMap(
      ReceiverRegistrationImpl owner,
      Map<String, ActionReceiver> map,
      BaseBroadcastManager registry) {

    super(map);
    this.owner = owner;
    this.registry = registry;
  }

  @Override
  protected final boolean isEnabled() {
    return owner.isRegistered();
  }
}
