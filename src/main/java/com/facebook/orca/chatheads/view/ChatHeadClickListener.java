/*
 * Routes a click on a chat head icon. With the dive-head flag on, it only logs a
 * "dive_head_icon_click" event; otherwise it expands the chat heads.
 */
package com.facebook.orca.chatheads.view;

import android.view.View;

final class ChatHeadClickListener implements View.OnClickListener {
    final ChatHeadsView outer;

    ChatHeadClickListener(ChatHeadsView view) {
        this.outer = view;
    }

    public void onClick(View view) {
        if (this.outer.diveHeadEnabled.get().booleanValue()) {
            ChatHeadsView.logEvent(this.outer, "dive_head_icon_click");
        } else {
            this.outer.expandChatHeads();
        }
    }
}
