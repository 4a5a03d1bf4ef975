/*
 * Runs a contact query against the store through the content resolver, either by ids or by name
 * search. Wraps the resulting cursor in a ContactIterator that applies the query's filter.
 */
package com.facebook.contacts.iterator;

import android.content.ContentResolver;
import android.database.Cursor;

import com.facebook.auth.viewercontext.ViewerContext;
import com.facebook.contacts.database.ContactSerializer;
import com.facebook.contacts.database.ContactsProvider;
import com.facebook.contacts.database.ContactsTable;
import com.facebook.contacts.graphql.Contact;
import com.facebook.contacts.graphql.ContactFilter;
import com.facebook.graphql.enums.FriendshipStatus;
import com.google.common.base.Joiner;
import com.google.common.base.Predicate;
import com.google.common.base.Predicates;
import com.google.common.collect.Collections2;
import com.google.common.collect.Iterables;

import javax.inject.Provider;

/**
 * Fetches contacts from the contacts store.
 */
public class ContactsFetcher {
  private final ContentResolver contentResolver;
  private final ContactsProvider contactsProvider;
  private final ContactSerializer contactSerializer;
  private final Provider<ViewerContext> viewerContext;

  public ContactsFetcher(ContentResolver contentResolver, ContactsProvider contactsProvider,
      ContactSerializer contactSerializer, Provider<ViewerContext> viewerContext) {
    this.contentResolver = contentResolver;
    this.contactsProvider = contactsProvider;
    this.contactSerializer = contactSerializer;
    this.viewerContext = viewerContext;
  }

  public ContactIterator fetch(ContactQueryBuilder query) {
    Cursor cursor;
    if (query.ids != null) {
      // A contact is known by its profile's id when it has one, else by its entry's.
      String ids = Joiner.on(", ").join(Collections2.transform(query.ids, id -> "?"));
      // Puts one placeholder per id in each IN list, e.g. three ids give three placeholders. A row
      // is selected when its fbid is one of the ids, or when its fbid is null and its contact_id
      // is one of them. The ids are therefore bound twice, once per list, e.g. a, b, a, b.
      cursor = contentResolver.query(contactsProvider.contactsTable.contentUri, null,
          ContactsTable.Columns.FBID + " IN (" + ids + ") OR ("
              + ContactsTable.Columns.FBID + " IS NULL AND "
              + ContactsTable.Columns.CONTACT_ID + " IN (" + ids + "))",
          Iterables.toArray(Iterables.concat(query.ids, query.ids), String.class), null);
    } else {
      // The search URI carries the name query, so no selection or arguments are added here.
      cursor = contentResolver.query(
          contactsProvider.contactSearch.getSearchUri(query.nameQuery), null, null, null, null);
    }
    return new ContactIterator(cursor, contactSerializer, filterFor(query.filter));
  }

  private Predicate<Contact> filterFor(ContactFilter filter) {
    if (filter == null) {
      return Predicates.alwaysTrue();
    }
    // Read once per fetch, when the filter is built.
    final String viewerId = viewerContext.get().getUserId();
    // Keeps friends and the viewer's own profile; with no viewer id, only friends pass.
    return contact -> contact.getFriendshipStatus() == FriendshipStatus.ARE_FRIENDS
        || (viewerId != null && viewerId.equals(contact.getProfileId()));
  }
}
