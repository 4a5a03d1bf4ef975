/*
 * Runs after a position update succeeds. It applies any pending layout first and then branches on
 * visibility. Failures other than cancellation are only logged.
 */
package com.facebook.orca.chatheads.view;

import com.facebook.debug.log.DebugLog;
import com.google.common.util.concurrent.FutureCallback;

import java.util.concurrent.CancellationException;

final class UpdatePositionsCallback implements FutureCallback<Void> {
    final ChatHeadsView outer;

    UpdatePositionsCallback(ChatHeadsView view) {
        this.outer = view;
    }

    private void updatePositions() {
        // The flag is cleared before applyLayout, so one pending request produces a single layout.
        if (this.outer.needsLayout) {
            this.outer.needsLayout = false;
            this.outer.applyLayout();
        }
        // When the view is not visible, not paused and not dragging, and has a handler, any queued
        // message 11 is dropped and a new one is posted 500 ms later, so repeated calls leave only
        // one pending.
        if (!this.outer.isVisible() && this.outer.handler != null && !this.outer.isPaused && !this.outer.dragHelper.isActive()) {
            this.outer.handler.removeMessages(11);
            this.outer.handler.sendEmptyMessageDelayed(11, 500L);
        }
        // A visible window is refreshed, laid out and shows its bubble if it has one, then the
        // method returns. Otherwise an expanded window triggers a refresh, and the next update is
        // scheduled.
        if (this.outer.isVisible()) {
            this.outer.chatHeadsWindow.refresh();
            this.outer.chatHeadsWindow.layoutChildren();
            if (this.outer.chatHeadsWindow.hasBubble()) {
                this.outer.chatHeadsWindow.showBubble();
                return;
            }
            return;
        }
        if (this.outer.chatHeadsWindow.isExpanded()) {
            ChatHeadsView.refreshChatHeads(this.outer);
        }
        this.outer.scheduleNextUpdate();
    }

    public void onSuccess(Void r1) {
        updatePositions();
    }

    public void onFailure(Throwable th) {
        if (!(th instanceof CancellationException) && DebugLog.isLoggable(6)) {
            DebugLog.e(ChatHeadsView.TAG, "Failed to updatePositions: " + th);
        }
    }
}
