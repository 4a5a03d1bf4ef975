/*
 * Handles a click on the message bubble. When the chat heads view is showing, it takes the thread
 * of the chat head at index 0 of the ordering, logs an open with the "bubble_click" source and
 * opens that chat head; otherwise the click does nothing.
 */
package com.facebook.orca.chatheads.view;

import android.view.View;

import com.facebook.analytics.tagging.AnalyticsTag;
import com.facebook.messaging.model.threads.ThreadViewSpec;

final class BubbleClickListener implements View.OnClickListener {
    final ChatHeadsView outer;

    BubbleClickListener(ChatHeadsView view) {
        this.outer = view;
    }

    public void onClick(View view) {
        if (this.outer.isShowing()) {
            ThreadViewSpec threadViewSpec = this.outer.chatHeads.getChatHeadAt(0).getThreadViewSpec();
            this.outer.analyticsLogger.logOpen(threadViewSpec, AnalyticsTag.ANDROID_EXTERNAL, AnalyticsTag.CHAT_HEADS_APP_INTERFACE, "bubble_click");
            ChatHeadsView.openChatHead(this.outer, threadViewSpec, "bubble_click");
        }
    }
}
