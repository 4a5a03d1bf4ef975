/*
 * On each app-state change broadcast, restarts the app when ReflexAbTestManager reports a false
 * override.
 */
package com.facebook.messenger.reflex;

import android.content.Context;
import android.content.Intent;

import com.facebook.content.ActionReceiver;
import com.facebook.content.ReceiverHandle;
import com.google.common.base.Optional;

final class ReflexStateReceiver implements ActionReceiver {
    final ReflexAbTestManager manager;

    ReflexStateReceiver(ReflexAbTestManager manager) {
        this.manager = manager;
    }

    @Override
    public final void onReceive(Context context, Intent intent, ReceiverHandle pendingResult) {
        Optional<Boolean> override = this.manager.getReflexOverride();
        // Example: the last activity is not an FbBaseActivity and the stored value is false, so
        // false == true gives a false override and the app restarts. An absent override does
        // nothing.
        if (override.isPresent() && override.get().equals(Boolean.valueOf(false))) {
            this.manager.appRestarter.restart();
        }
    }
}
