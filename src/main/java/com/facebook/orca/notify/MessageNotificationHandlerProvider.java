/*
 * Builds MessageNotificationHandler instances from this injector, passing the six arguments in
 * constructor order. The thread URI provider is the Orca implementation, cast to the
 * ThreadUriProvider interface. FrozenNotificationFactory is obtained without the injector, and the
 * user id comes as a provider, so it is read on each call.
 */
package com.facebook.orca.notify;

import android.content.Context;

import com.facebook.auth.module.LoggedInUserIdProvider;
import com.facebook.inject.ForwardingInjector;
import com.facebook.messages.ipc.FrozenNotificationFactory;
import com.facebook.messages.ipc.MessagesIpcSender;
import com.facebook.messages.ipc.ThreadUriProvider;
import com.facebook.messages.ipc.peer.MessageNotificationPeer;
import com.facebook.multiprocess.peer.state.StatefulPeerManager;
import com.facebook.orca.intents.OrcaThreadUriProvider;

/**
 * Each get() call builds a new handler from dependencies this forwarding injector supplies.
 */
public final class MessageNotificationHandlerProvider extends ForwardingInjector {
  private MessageNotificationHandler createHandler() {
    return new MessageNotificationHandler(
      getInstanceOf(Context.class),
      MessagesIpcSender.getInstance(this),
      FrozenNotificationFactory.getInstance(),
      (ThreadUriProvider) OrcaThreadUriProvider.getInstance(this),
      LoggedInUserIdProvider.getProvider(this),
      getAnnotatedInstance(StatefulPeerManager.class, MessageNotificationPeer.class)
    );
  }

  @Override
  public final Object get() {
    // Every call constructs a new handler; none is shared between callers.
    return createHandler();
  }
}
