/*
 * Completes the view's hide-all sequence once the hide future succeeds. Failures other than
 * cancellation are logged only when error logging is enabled, and nothing is completed on failure.
 */
package com.facebook.orca.chatheads.view;

import com.facebook.debug.log.DebugLog;
import com.google.common.util.concurrent.FutureCallback;

import java.util.concurrent.CancellationException;

final class HideAllCallback implements FutureCallback<Void> {
    final ChatHeadsView outer;

    HideAllCallback(ChatHeadsView view) {
        this.outer = view;
    }

    private void finishHideAll() {
        this.outer.completeHideAll();
    }

    public void onSuccess(Void r1) {
        finishHideAll();
    }

    public void onFailure(Throwable th) {
        if (!(th instanceof CancellationException) && DebugLog.isLoggable(6)) {
            DebugLog.e(ChatHeadsView.TAG, "Failed hiding all chat heads windows: " + th);
        }
    }
}
