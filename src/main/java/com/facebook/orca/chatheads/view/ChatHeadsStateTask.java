/*
 * Reconciles the window with the chat head state. A visible view that has heads starts an empty
 * thread when its popup content view has no thread spec yet. A visible, active view with no heads
 * hides its window. A view that is not visible is left alone.
 */
package com.facebook.orca.chatheads.view;

import com.facebook.messaging.model.threads.ThreadViewSpec;
import com.facebook.orca.chatheads.view.popup.PopupContentView;

final class ChatHeadsStateTask extends ChatHeadsBaseTask {
    final ChatHeadsView outer;

    ChatHeadsStateTask(ChatHeadsView view) {
        super(view);
        this.outer = view;
    }

    @Override
    public void execute() {
        if (this.outer.isVisible()) {
            if (this.outer.hasChatHeads()) {
                PopupContentView chatHead = this.outer.getPopupChatHead();
                if (chatHead != null && chatHead.getThreadViewSpec() == null) {
                    ChatHeadsView.startThread(this.outer, ThreadViewSpec.EMPTY);
                    return;
                }
                return;
            }
            if (this.outer.isActive()) {
                this.outer.hideWindow();
            }
        }
    }
}
