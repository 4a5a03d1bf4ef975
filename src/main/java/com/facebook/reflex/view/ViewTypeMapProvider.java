/*
 * Injector provider whose get builds a new ViewTypeMap on every call.
 */
package com.facebook.reflex.view;

import com.facebook.inject.ForwardingInjector;

public final class ViewTypeMapProvider extends ForwardingInjector {
    private static ViewTypeMap create() {
        return new ViewTypeMap();
    }

    @Override
    public final Object get() {
        return create();
    }
}
