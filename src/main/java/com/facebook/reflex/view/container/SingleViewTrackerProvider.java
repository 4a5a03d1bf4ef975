/*
 * Injector provider whose get builds a new SingleViewTracker on every call.
 */
package com.facebook.reflex.view.container;

import com.facebook.inject.ForwardingInjector;

public final class SingleViewTrackerProvider extends ForwardingInjector {
    private static SingleViewTracker create() {
        return new SingleViewTracker();
    }

    @Override
    public final Object get() {
        return create();
    }
}
