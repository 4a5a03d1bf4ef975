/*
 * Lazily supplies ContactSearchIndexer instances for one injector and is handed out by
 * ContactSearchIndexer.getProvider; each get builds a new indexer, so callers never share
 * accumulated terms.
 */
package com.facebook.contacts.database;

import com.facebook.inject.Injectable;

import javax.inject.Provider;

public final class ContactSearchIndexerProvider implements Provider {
    private final Injectable injector;

    ContactSearchIndexerProvider(Injectable injector) {
        this.injector = injector;
    }

    private ContactSearchIndexer getIndexer() {
        return ContactSearchIndexer.getInstance(this.injector);
    }

    @Override
    public final Object get() {
        return getIndexer();
    }
}
