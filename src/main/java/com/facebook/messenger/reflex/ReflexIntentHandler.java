/*
 * Redirects intents aimed at the neue MainActivity to the thread-list component, changing the
 * intent in place.
 */
package com.facebook.messenger.reflex;

import android.content.ComponentName;
import android.content.Intent;

import com.facebook.actionbar.IntentHandler;
import com.facebook.messenger.neue.MainActivity;
import com.facebook.orca.threadlist.ForThreadListActivity;

import javax.inject.Inject;
import javax.inject.Provider;

public class ReflexIntentHandler implements IntentHandler {
    private final Provider<ComponentName> componentProvider;

    @Inject
    public ReflexIntentHandler(@ForThreadListActivity Provider<ComponentName> componentProvider) {
        this.componentProvider = componentProvider;
    }

    @Override
    public final boolean handleIntent(Intent intent) {
        // A null intent, a missing component or any other target class leaves the intent untouched
        // and returns false.
        if (intent == null || intent.getComponent() == null || !intent.getComponent().getClassName().equals(MainActivity.class.getName())) {
            return false;
        }
        // The component is fetched from the provider each time an intent is handled, not at
        // construction.
        intent.setComponent(this.componentProvider.get());
        return true;
    }
}
