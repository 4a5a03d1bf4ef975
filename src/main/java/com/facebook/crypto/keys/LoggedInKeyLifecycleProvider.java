/*
 * Builds a new LoggedInKeyLifecycle on each get(), backed by the shared SessionKeyProvider
 * instance, so it acts on the same key as the stream factory.
 */
package com.facebook.crypto.keys;

import com.facebook.inject.ForwardingInjector;

public final class LoggedInKeyLifecycleProvider extends ForwardingInjector {
    private LoggedInKeyLifecycle createListener() {
        return new LoggedInKeyLifecycle((KeyProvider) SessionKeyProvider.getInstance(this));
    }

    @Override
    public final Object get() {
        return createListener();
    }
}
