package com.facebook.messages.ipc.peer;

import android.net.Uri;

/**
 * Keys of the chat heads' state that the message notification peer shares.
 */
public final class PeerStateKeys {
  /** True while the user drags a chat head. */
  public static final Uri CHAT_HEAD_DRAGGING =
      Uri.parse("peer://msg_notification/chat_head_dragging");

  private PeerStateKeys() {
  }
}
