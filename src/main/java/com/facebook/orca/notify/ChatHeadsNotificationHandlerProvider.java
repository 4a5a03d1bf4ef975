/*
 * Builds ChatHeadsNotificationHandler instances by hand from this injector, supplying the seven
 * constructor arguments in parameter order. The enabled flag is passed as a provider, so the
 * handler reads it again on each call. The peer manager is the StatefulPeerManager bound under the
 * MessageNotificationPeer annotation.
 */
package com.facebook.orca.notify;

import android.app.KeyguardManager;

import com.facebook.chatheads.ipc.ChatHeadsClient;
import com.facebook.common.hardware.ScreenPowerState;
import com.facebook.inject.ForwardingInjector;
import com.facebook.messages.ipc.peer.MessageNotificationPeer;
import com.facebook.multiprocess.peer.state.StatefulPeerManager;
import com.facebook.orca.chatheads.annotations.IsChatHeadsEnabled;

/**
 * Each get() call builds a fresh handler from dependencies this forwarding injector supplies.
 */
public final class ChatHeadsNotificationHandlerProvider extends ForwardingInjector {
  private ChatHeadsNotificationHandler createHandler() {
    return new ChatHeadsNotificationHandler(
      getAnnotatedClassProvider(Boolean.class, IsChatHeadsEnabled.class),
      ChatHeadsConfig.getInstance(this),
      getInstanceOf(KeyguardManager.class),
      getInstanceOf(ActivityTracker.class),
      ChatHeadsClient.getInstance(this),
      getAnnotatedInstance(StatefulPeerManager.class, MessageNotificationPeer.class),
      ScreenPowerState.getInstance(this)
    );
  }

  @Override
  public final Object get() {
    // No instance is cached, so each caller receives its own handler. The result is typed as
    // Object.
    return createHandler();
  }
}
