/*
 * Dispatches each incoming broadcast by its action string to the matching ActionReceiver, passing
 * itself as the handle; isEnabled gates every delivery.
 */
package com.facebook.content;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.google.common.collect.ImmutableMap;

import java.util.Map;
import java.util.Set;

/**
 * A receiver registered at run time that hands each broadcast to the {@link ActionReceiver} of
 * its action, while it is enabled.
 */
public class DynamicBroadcastReceiver extends BroadcastReceiver implements ReceiverHandle {
  private final Map<String, ActionReceiver> receivers;

  public DynamicBroadcastReceiver(Map<String, ActionReceiver> receivers) {
    // A copy, so later changes to the caller's map do not reach dispatch.
    this.receivers = ImmutableMap.copyOf(receivers);
  }

  public Set<String> getActions() {
    return receivers.keySet();
  }

  protected boolean isEnabled() {
    return true;
  }

  @Override
  public void onReceive(Context context, Intent intent) {
    ActionReceiver receiver = receivers.get(intent.getAction());
    // An action with no receiver, or any broadcast while disabled, is dropped silently.
    if (receiver != null && isEnabled()) {
      receiver.onReceive(context, intent, this);
    }
  }
}
