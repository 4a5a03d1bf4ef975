/*
 * Supplies a new ContactsDatabaseClearer on every get, wiring in the contacts provider and content
 * resolver looked up through this injector; no instance is kept between calls.
 */
package com.facebook.contacts;

import android.content.ContentResolver;

import com.facebook.common.systemservice.ContentResolverProvider;
import com.facebook.contacts.database.ContactsProvider;
import com.facebook.inject.ForwardingInjector;
import com.facebook.inject.Injectable;

public final class ContactsDatabaseClearerProvider extends ForwardingInjector {
    private ContactsDatabaseClearer createInstance() {
        return new ContactsDatabaseClearer((ContactsProvider) ContactsProvider.getInstance(this), (ContentResolver) ContentResolverProvider.getInstance((Injectable) this));
    }

    @Override
    public final Object get() {
        return createInstance();
    }
}
