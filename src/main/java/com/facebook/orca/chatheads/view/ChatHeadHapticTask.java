/*
 * Bounces a chat head with haptic feedback. If the bounce spring is still moving, the head
 * vibrates at once. The bounce then starts, and when a bounce controller exists a HapticRunnable
 * is attached to the spring's future, run directly on the thread that completes it.
 */
package com.facebook.orca.chatheads.view;

import com.facebook.orca.chatheads.view.chathead.ChatHead;
import com.google.common.util.concurrent.MoreExecutors;

final class ChatHeadHapticTask extends ChatHeadsBaseTask {
    final ChatHead chatHead;
    final ChatHeadsView outer;

    ChatHeadHapticTask(ChatHeadsView view, ChatHead chatHead) {
        super(view);
        this.outer = view;
        this.chatHead = chatHead;
    }

    @Override
    public void execute() {
        if (!this.outer.bounceController.getSpring().isAtRest()) {
            this.chatHead.performHapticFeedback(0);
        }
        ChatHeadsView.bounceChatHead(this.outer, this.chatHead);
        if (this.outer.bounceController != null) {
            this.outer.bounceController.getSpring().getFuture().addListener(new HapticRunnable(this), MoreExecutors.directExecutor());
        }
    }
}
