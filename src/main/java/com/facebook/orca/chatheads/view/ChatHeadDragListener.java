/*
 * Mirrors drag state through the view's peer sender. Starting a drag sets the CHAT_HEAD_DRAGGING
 * peer state to true, and ending one sets it back to false, so that state is true only between a
 * start and its end.
 */
package com.facebook.orca.chatheads.view;

import com.facebook.messages.ipc.peer.PeerStateKeys;
import com.facebook.orca.chatheads.view.chathead.ChatHeadDragCallback;

final class ChatHeadDragListener implements ChatHeadDragCallback {
    final ChatHeadsView outer;

    ChatHeadDragListener(ChatHeadsView view) {
        this.outer = view;
    }

    @Override // com.facebook.orca.chatheads.view.chathead.ChatHeadDragCallback
    public void onDragStart() {
        this.outer.peerSender.setState(PeerStateKeys.CHAT_HEAD_DRAGGING, Boolean.valueOf(true));
    }

    @Override // com.facebook.orca.chatheads.view.chathead.ChatHeadDragCallback
    public void onDragEnd() {
        this.outer.peerSender.setState(PeerStateKeys.CHAT_HEAD_DRAGGING, Boolean.valueOf(false));
    }
}
