/*
 * Continues springing a chat head in from the side after an earlier step succeeds. If touch is
 * disabled, it completes the result future with null. Otherwise it registers a SpringInRunnable on
 * what the view's getExecutor returns, run through the direct executor.
 */
package com.facebook.orca.chatheads.view;

import com.facebook.orca.chatheads.view.chathead.ChatHead;
import com.google.common.util.concurrent.FutureCallback;
import com.google.common.util.concurrent.MoreExecutors;
import com.google.common.util.concurrent.SettableFuture;

import java.util.concurrent.CancellationException;

final class SpringInCallback implements FutureCallback<Void> {
    final ChatHead chatHead;
    final SettableFuture future;
    final ChatHeadsView outer;

    SpringInCallback(ChatHeadsView view, SettableFuture settableFuture, ChatHead chatHead) {
        this.outer = view;
        this.future = settableFuture;
        this.chatHead = chatHead;
    }

    private void springInFromSide() {
        if (this.outer.touchDisabled) {
            this.future.set(null);
        } else {
            this.outer.getExecutor().addListener(new SpringInRunnable(this), MoreExecutors.directExecutor());
        }
    }

    public void onSuccess(Void r1) {
        springInFromSide();
    }

    public void onFailure(Throwable th) {
        if (!(th instanceof CancellationException)) {
            this.outer.logger.report(ChatHeadsView.TAG.getSimpleName(), "springChatHeadInFromSide failed", th);
        }
        // Even after a failure the result future is set to the head, so callers waiting on it
        // still resume.
        this.future.set(this.chatHead);
    }
}
