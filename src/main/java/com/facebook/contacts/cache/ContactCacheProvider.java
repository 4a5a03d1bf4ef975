/*
 * Builds a new ContactCache on every get; the cache needs no injected dependencies.
 */
package com.facebook.contacts.cache;

import com.facebook.inject.ForwardingInjector;

public final class ContactCacheProvider extends ForwardingInjector {
    private static ContactCache createInstance() {
        return new ContactCache();
    }

    @Override
    public final Object get() {
        return createInstance();
    }
}
