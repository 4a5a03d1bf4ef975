/*
 * Runs after all chat heads are dismissed. If the view is no longer showing and a hide helper
 * exists, it finishes the hide. Cancellation passes silently; other failures are only logged, and
 * the hide is not finished.
 */
package com.facebook.orca.chatheads.view;

import com.facebook.debug.log.DebugLog;
import com.google.common.util.concurrent.FutureCallback;

import java.util.concurrent.CancellationException;

final class DismissedAllCallback implements FutureCallback<Void> {
    final ChatHeadsView outer;

    DismissedAllCallback(ChatHeadsView view) {
        this.outer = view;
    }

    private void updateAfterDismissAll() {
        if (!this.outer.isShowing() && this.outer.hideHelper != null) {
            this.outer.hideHelper.finish();
        }
    }

    public void onSuccess(Void r1) {
        updateAfterDismissAll();
    }

    public void onFailure(Throwable th) {
        if (!(th instanceof CancellationException)) {
            DebugLog.e(ChatHeadsView.TAG, "hidden future in onDismissedAll failed: " + th);
        }
    }
}
