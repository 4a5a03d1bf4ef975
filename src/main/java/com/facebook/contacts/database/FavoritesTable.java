/*
 * Exposes the content URI for favorites, formed by appending favorites to the contacts provider's
 * base URI.
 */
package com.facebook.contacts.database;

import android.net.Uri;
import android.provider.BaseColumns;

public final class FavoritesTable implements BaseColumns {
    public final Uri contentUri;
    final ContactsProvider contactsProvider;

    public FavoritesTable(ContactsProvider contactsProvider) {
        this.contactsProvider = contactsProvider;
        this.contentUri = Uri.withAppendedPath(this.contactsProvider.baseUri, "favorites");
    }
}
