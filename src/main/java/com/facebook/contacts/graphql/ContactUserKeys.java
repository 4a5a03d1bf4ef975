/*
 * Turns a contact into every user key it can be looked up by.
 */
package com.facebook.contacts.graphql;

import com.facebook.user.model.UserKey;
import com.facebook.user.model.UserSourceType;
import com.google.common.collect.ImmutableList;

/**
 * The keys a contact is found by: its Facebook profile, its contact entry and its phone numbers.
 */
public final class ContactUserKeys {
  private ContactUserKeys() {
  }

  /**
   * Keys come in this order: profile, then entry, then phones in list order. Null ids are skipped
   * and duplicates are kept. Example: a profile id, an entry id, one phone with a universal number
   * and one without give three keys.
   */
  public static Iterable<UserKey> getUserKeys(Contact contact) {
    ImmutableList.Builder<UserKey> keys = ImmutableList.builder();
    if (contact.getProfileId() != null) {
      keys.add(new UserKey(UserSourceType.FACEBOOK, contact.getProfileId()));
    }
    if (contact.getContactId() != null) {
      keys.add(new UserKey(UserSourceType.FACEBOOK_CONTACT, contact.getContactId()));
    }
    for (ContactPhone phone : contact.getPhones()) {
      if (phone.getUniversalNumber() != null) {
        keys.add(new UserKey(UserSourceType.PHONE_NUMBER, phone.getUniversalNumber()));
      }
    }
    return keys.build();
  }
}
