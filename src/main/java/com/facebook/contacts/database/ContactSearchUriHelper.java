/*
 * Builds and parses contact search URIs under a search-table path of the provider's base URI,
 * carrying the match types and the query as encoded path segments. getSearchUri and parseQuery are
 * inverses for the segment layout they share.
 */
package com.facebook.contacts.database;

import android.net.Uri;

import com.google.common.base.Joiner;
import com.google.common.collect.ImmutableSet;

import java.util.List;
import java.util.Set;

public final class ContactSearchUriHelper implements ContactsUri {
    public final Uri contentUri;
    final ContactsProvider contactsProvider;
    private final String contentPath;

    public ContactSearchUriHelper(ContactsProvider contactsProvider, SearchTableType searchTableType) {
        this.contactsProvider = contactsProvider;
        this.contentPath = searchTableType.searchTableContentPath;
        this.contentUri = Uri.withAppendedPath(contactsProvider.baseUri, this.contentPath);
    }

    public final Uri getSearchUri(String query) {
        return getSearchUri(query, ContactsProvider.DEFAULT_MATCH_TYPES);
    }

    // Layout: <contentUri>/<comma-separated match types>/<query>
    private Uri getSearchUri(String query, Set<ContactSearchMatchType> matchTypes) {
        // Joining the enum set writes the constant names, which parseQuery turns back into
        // constants with valueOf.
        return Uri.withAppendedPath(Uri.withAppendedPath(this.contentUri, Uri.encode(Joiner.on(",").join(matchTypes))), Uri.encode(query));
    }

    public final ContactSearchQuery parseQuery(Uri uri) {
        List pathSegments = uri.getPathSegments();
        // Two segments means there is no query, which gives an empty query string; any other count
        // is rejected.
        if (pathSegments.size() == 2 || pathSegments.size() == 3) {
            ImmutableSet.Builder<ContactSearchMatchType> builder = ImmutableSet.builder();
            for (String name : ((String) pathSegments.get(1)).split(",")) {
                // An unknown name makes valueOf throw IllegalArgumentException.
                builder.add(ContactSearchMatchType.valueOf(name));
            }
            return new ContactSearchQuery(this.contactsProvider, pathSegments.size() < 3 ? "" : (String) pathSegments.get(2), builder.build());
        }
        throw new IllegalArgumentException("Invalid uri");
    }
}
