/*
 * Finishes popping up a chat head for an incoming message once the chat head future resolves. On
 * success it may show a bubble, always marks the notification handled and flags the head unseen
 * when its thread is not open. Failures other than cancellation are reported through the view's
 * logger.
 */
package com.facebook.orca.chatheads.view;

import com.facebook.chatheads.ipc.ChatHeadMessageNotification;
import com.facebook.common.util.StringUtil;
import com.facebook.messaging.model.threads.ThreadViewSpec;
import com.facebook.orca.chatheads.view.chathead.ChatHead;
import com.google.common.util.concurrent.FutureCallback;

import java.util.concurrent.CancellationException;

final class PopupChatHeadCallback implements FutureCallback<ChatHead> {
    final ChatHeadsView outer;
    final ChatHeadMessageNotification notification;
    final ThreadViewSpec spec;

    PopupChatHeadCallback(ChatHeadsView view, ChatHeadMessageNotification chatHeadMessageNotification, ThreadViewSpec threadViewSpec) {
        this.outer = view;
        this.notification = chatHeadMessageNotification;
        this.spec = threadViewSpec;
    }

    private void onPopupChatHead(ChatHead chatHead) {
        // A popup is logged, and the bubble shown if enabled, only when the view is neither hidden
        // nor visible, the message text is not empty and the head is not already visible.
        if (!this.outer.isHidden() && !this.outer.isVisible() && !StringUtil.isEmpty((CharSequence) this.notification.getMessage().getText()) && !ChatHeadsView.isChatHeadVisible(this.outer, chatHead)) {
            ChatHeadsView.logPopup(this.outer, "message", this.spec);
            if (this.outer.bubbleEnabled.asBoolean(false)) {
                ChatHeadsView.showNotification(this.outer, this.notification.getMessage());
            }
        }
        ChatHeadsView.markNotificationHandled(this.outer, this.notification);
        // Runs whether or not a popup was shown.
        if (!ChatHeadsView.isSpecOpen(this.outer, this.spec)) {
            chatHead.setIsUnseenOnServer(true);
        }
    }

    public void onSuccess(ChatHead chatHead) {
        onPopupChatHead(chatHead);
    }

    public void onFailure(Throwable th) {
        if (!(th instanceof CancellationException)) {
            this.outer.logger.report(ChatHeadsView.TAG.getSimpleName(), "popupChatHeadInternal failed", th);
        }
    }
}
