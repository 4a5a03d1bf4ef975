/*
 * Exposes the users content URI, which is the provider's base URI with users appended as its last
 * path segment.
 */
package com.facebook.contacts.database;

import android.net.Uri;

public final class UsersTable implements ContactsUri {
    public final Uri contentUri;
    final ContactsProvider contactsProvider;

    public UsersTable(ContactsProvider contactsProvider) {
        this.contactsProvider = contactsProvider;
        this.contentUri = Uri.withAppendedPath(this.contactsProvider.baseUri, "users");
    }
}
