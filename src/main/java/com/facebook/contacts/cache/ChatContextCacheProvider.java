/*
 * Returns a freshly constructed ChatContextCache on each get; the cache takes no dependencies.
 */
package com.facebook.contacts.cache;

import com.facebook.inject.ForwardingInjector;

public final class ChatContextCacheProvider extends ForwardingInjector {
    private static ChatContextCache createInstance() {
        return new ChatContextCache();
    }

    @Override
    public final Object get() {
        return createInstance();
    }
}
