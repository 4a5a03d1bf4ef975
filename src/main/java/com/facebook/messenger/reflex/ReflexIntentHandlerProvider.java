/*
 * Injector hook that builds a ReflexIntentHandler with a provider of the ComponentName bound under
 * ForThreadListActivity. Each get() call constructs a new handler.
 */
package com.facebook.messenger.reflex;

import android.content.ComponentName;

import com.facebook.inject.ForwardingInjector;
import com.facebook.orca.threadlist.ForThreadListActivity;

public final class ReflexIntentHandlerProvider extends ForwardingInjector {
    private ReflexIntentHandler createIntentHandler() {
        return new ReflexIntentHandler(getAnnotatedClassProvider(ComponentName.class, ForThreadListActivity.class));
    }

    @Override
    public final Object get() {
        return createIntentHandler();
    }
}
