/*
 * Result of parsing a search URI: the query text, empty when the URI carried none, and the set of
 * requested match types, tied to the provider that parsed it.
 */
package com.facebook.contacts.database;

import com.google.common.collect.ImmutableSet;

public final class ContactSearchQuery {
    public final String query;
    public final ImmutableSet<ContactSearchMatchType> matchTypes;
    final ContactsProvider contactsProvider;

    public ContactSearchQuery(ContactsProvider contactsProvider, String query, ImmutableSet<ContactSearchMatchType> matchTypes) {
        this.contactsProvider = contactsProvider;
        this.query = query;
        this.matchTypes = matchTypes;
    }
}
