/*
 * Builds the picker's contacts section: it asks the contacts fetcher for contacts whose names
 * match the query under the FRIENDS_AND_ME filter, turns each contact into a User, then into a row
 * carrying presence and chat context. getRows owns the iterator it opens and closes it on every
 * path; rowFor and toUser are public so other code can build rows the same way for users found
 * elsewhere.
 */
package com.facebook.contacts.picker;

import com.facebook.contacts.cache.ChatContextCache;
import com.facebook.contacts.graphql.Contact;
import com.facebook.contacts.graphql.ContactFilter;
import com.facebook.contacts.iterator.ContactIterator;
import com.facebook.contacts.iterator.ContactQueryBuilder;
import com.facebook.contacts.iterator.ContactsFetcher;
import com.facebook.presence.PresenceManager;
import com.facebook.presence.PresenceState;
import com.facebook.presence.PresenceStatus;
import com.facebook.user.model.User;
import com.facebook.user.model.UserBuilder;
import com.facebook.user.model.UserSourceType;
import com.google.common.collect.ImmutableList;

/**
 * The viewer's friends in the contacts store whose names match the query, each with their
 * presence and chat context.
 */
public class ContactsSectionSource implements SectionSource {
  private final ContactsFetcher contactsFetcher;
  private final PresenceManager presenceManager;
  private final ChatContextCache chatContextCache;

  public ContactsSectionSource(ContactsFetcher contactsFetcher, PresenceManager presenceManager,
      ChatContextCache chatContextCache) {
    this.contactsFetcher = contactsFetcher;
    this.presenceManager = presenceManager;
    this.chatContextCache = chatContextCache;
  }

  @Override
  public ImmutableList<ContactPickerRow> getRows(String query) {
    ImmutableList.Builder<ContactPickerRow> rows = ImmutableList.builder();
    ContactIterator contacts = contactsFetcher.fetch(
        ContactQueryBuilder.forName(query).withFilter(ContactFilter.FRIENDS_AND_ME));
    // The finally closes the iterator even when building a row throws, so it is released on every
    // path.
    try {
      while (contacts.hasNext()) {
        rows.add(rowFor(toUser(contacts.next())));
      }
    } finally {
      contacts.close();
    }
    return rows.build();
  }

  /** The row of a user: online when available now, pushable when on a phone. */
  public ContactPickerUserRow rowFor(User user) {
    // Example: AVAILABLE on mobile gives online, pushable and availableOnMobile true,
    // availableOnWeb false; any other status on mobile gives only pushable true.
    PresenceState presence = presenceManager.getPresenceState(user.getUserKey());
    boolean available = presence.getStatus() == PresenceStatus.AVAILABLE;
    return new ContactPickerUserRow(user)
        .setOnline(available)
        .setPushable(presence.isOnMobile())
        .setAvailableOnMobile(available && presence.isOnMobile())
        .setAvailableOnWeb(available && !presence.isOnMobile())
        .setChatContext(chatContextCache.getContexts().get(user.getUserKey()));
  }

  /** The user a contact is: their Facebook profile, else the contact entry. */
  public static User toUser(Contact contact) {
    // The type is FACEBOOK when the contact has a profile id, else FACEBOOK_CONTACT, but the key's
    // id is the contact id in both cases.
    return new UserBuilder()
        .setSourceTypeAndId(
            contact.getProfileId() != null ? UserSourceType.FACEBOOK
                : UserSourceType.FACEBOOK_CONTACT,
            contact.getId())
        .setName(contact.getName())
        .setPictureUrl(contact.getPictureUrl())
        .build();
  }
}
