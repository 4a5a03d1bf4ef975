/*
 * Adapts a fixed chat head to a Guava Function. It ignores its input, so any input maps to the one
 * head given at construction.
 */
package com.facebook.orca.chatheads.view;

import com.facebook.orca.chatheads.view.chathead.ChatHead;
import com.google.common.base.Function;

final class ChatHeadSupplier implements Function<Object, ChatHead> {
    final ChatHead chatHead;
    final ChatHeadsView outer;

    ChatHeadSupplier(ChatHeadsView view, ChatHead chatHead) {
        this.outer = view;
        this.chatHead = chatHead;
    }

    public ChatHead apply(Object input) {
        return this.chatHead;
    }
}
