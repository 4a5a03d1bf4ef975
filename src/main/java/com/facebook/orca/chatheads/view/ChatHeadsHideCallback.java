/*
 * Refreshes the chat heads view on each chat head state change, holding no state beyond that view.
 */
package com.facebook.orca.chatheads.view;

import com.facebook.orca.chatheads.view.chathead.ChatHeadStateCallback;

final class ChatHeadsHideCallback implements ChatHeadStateCallback {
    final ChatHeadsView outer;

    ChatHeadsHideCallback(ChatHeadsView view) {
        this.outer = view;
    }

    @Override // com.facebook.orca.chatheads.view.chathead.ChatHeadStateCallback
    public void onStateChanged() {
        ChatHeadsView.refreshChatHeads(this.outer);
    }
}
