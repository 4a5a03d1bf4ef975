/*
 * Answers whether chat heads are active by combining a feature flag with the chat-head mode value
 * shared through the message notification peer. The answer is computed at once and wrapped in an
 * already completed future.
 */
package com.facebook.chatheads.ipc;

import com.facebook.inject.Injectable;
import com.facebook.messages.ipc.peer.MessageNotificationPeer;
import com.facebook.messages.ipc.peer.MessageNotificationPeerKeys;
import com.facebook.multiprocess.peer.state.StatefulPeerManager;
import com.facebook.orca.chatheads.annotations.IsChatHeadsEnabled;
import com.google.common.util.concurrent.Futures;
import com.google.common.util.concurrent.ListenableFuture;

import javax.inject.Provider;

/**
 * Asks about the chat heads' state.
 */
public class ChatHeadsIpc {
  private final Provider<Boolean> chatHeadsEnabled;
  private final StatefulPeerManager peer;

  public ChatHeadsIpc(Provider<Boolean> chatHeadsEnabled, StatefulPeerManager peer) {
    this.chatHeadsEnabled = chatHeadsEnabled;
    this.peer = peer;
  }

  public static ChatHeadsIpc getInstance(Injectable injector) {
    return new ChatHeadsIpc(
        injector.getAnnotatedClassProvider(Boolean.class, IsChatHeadsEnabled.class),
        injector.getAnnotatedInstance(StatefulPeerManager.class, MessageNotificationPeer.class));
  }

  /** Whether chat heads are on and showing the conversations. */
  public ListenableFuture<Boolean> checkChatHeadsActive() {
    // The && short-circuits, so when the flag is false the peer is not read. Boolean.TRUE.equals
    // treats a missing (null) or false mode as inactive, so only a stored true counts.
    return Futures.immediateFuture(chatHeadsEnabled.get()
        && Boolean.TRUE.equals(peer.getValue(MessageNotificationPeerKeys.CHAT_HEAD_MODE)));
  }
}
