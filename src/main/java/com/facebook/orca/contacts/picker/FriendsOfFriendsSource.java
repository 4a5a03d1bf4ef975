/*
 * Builds a picker section from the contacts whose names match the query. It keeps those with a
 * profile id who are not friends and turns each into a row through ContactsSectionSource. Rows
 * keep the order in which the fetcher returns them.
 */
package com.facebook.orca.contacts.picker;

import com.facebook.contacts.graphql.Contact;
import com.facebook.contacts.iterator.ContactIterator;
import com.facebook.contacts.iterator.ContactQueryBuilder;
import com.facebook.contacts.iterator.ContactsFetcher;
import com.facebook.contacts.picker.ContactPickerRow;
import com.facebook.contacts.picker.ContactsSectionSource;
import com.facebook.contacts.picker.SectionSource;
import com.facebook.graphql.enums.FriendshipStatus;
import com.facebook.inject.Injectable;
import com.google.common.collect.ImmutableList;

/**
 * The people among the contacts whose names match the query who have a Facebook profile but are
 * not the viewer's friends.
 */
public class FriendsOfFriendsSource implements SectionSource {
  private final ContactsFetcher contactsFetcher;
  private final ContactsSectionSource contactRows;

  public FriendsOfFriendsSource(ContactsFetcher contactsFetcher,
      ContactsSectionSource contactRows) {
    this.contactsFetcher = contactsFetcher;
    this.contactRows = contactRows;
  }

  public static FriendsOfFriendsSource getInstance(Injectable injector) {
    return new FriendsOfFriendsSource(injector.getInstance(ContactsFetcher.class),
        injector.getInstance(ContactsSectionSource.class));
  }

  @Override
  public ImmutableList<ContactPickerRow> getRows(String query) {
    ImmutableList.Builder<ContactPickerRow> rows = ImmutableList.builder();
    // The finally block closes the iterator even when reading throws. In that case the rows
    // gathered so far are dropped along with the exception.
    ContactIterator contacts = contactsFetcher.fetch(ContactQueryBuilder.forName(query));
    try {
      while (contacts.hasNext()) {
        Contact contact = contacts.next();
        // A contact with no profile id is skipped, and so is a friend. A contact with a profile id
        // and any other friendship status is kept.
        if (contact.getProfileId() != null
            && contact.getFriendshipStatus() != FriendshipStatus.ARE_FRIENDS) {
          // Reuses the contacts section's row building, so these rows take the same form as
          // contact rows.
          rows.add(contactRows.rowFor(ContactsSectionSource.toUser(contact)));
        }
      }
    } finally {
      contacts.close();
    }
    return rows.build();
  }
}
