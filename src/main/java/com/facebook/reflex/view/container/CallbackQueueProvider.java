/*
 * Injector provider whose get builds a new CallbackQueue on every call.
 */
package com.facebook.reflex.view.container;

import com.facebook.inject.ForwardingInjector;

public final class CallbackQueueProvider extends ForwardingInjector {
    private static CallbackQueue create() {
        return new CallbackQueue();
    }

    @Override
    public final Object get() {
        return create();
    }
}
