/*
 * Builds the content URIs of the contacts store once: a base URI under the authority, then the
 * contacts, favorites and users tables and the contact and user search helpers built from it.
 * Every caller shares one lazily made instance.
 */
package com.facebook.contacts.database;

import android.net.Uri;

import com.facebook.inject.Injectable;
import com.google.common.collect.ImmutableSet;

import java.util.Set;

/**
 * Where the contacts store is: the URIs of {@link ContactsContentProvider} under the app's
 * authority.
 */
public final class ContactsProvider {
  public static final String AUTHORITY = "com.facebook.contacts";

  /** A search matches names and each form of the phone numbers. */
  public static final Set<ContactSearchMatchType> DEFAULT_MATCH_TYPES =
      ImmutableSet.copyOf(ContactSearchMatchType.values());

  private static ContactsProvider instance;

  /**
   * Must stay above the table fields, because initializers run top to bottom and ContactsTable
   * reads baseUri in its constructor.
   */
  public final Uri baseUri = new Uri.Builder().scheme("content").authority(AUTHORITY).build();
  public final ContactsTable contactsTable = new ContactsTable(this);
  public final FavoritesTable favoritesTable = new FavoritesTable(this);
  public final UsersTable usersTable = new UsersTable(this);
  public final ContactSearchUriHelper contactSearch =
      new ContactSearchUriHelper(this, SearchTableType.CONTACT);
  public final ContactSearchUriHelper userSearch =
      new ContactSearchUriHelper(this, SearchTableType.USER);

  private ContactsProvider() {
  }

  /**
   * Creates the instance on the first call, and is synchronized so that racing first calls still
   * get the same instance.
   */
  public static synchronized ContactsProvider getInstance(Injectable injector) {
    if (instance == null) {
      instance = new ContactsProvider();
    }
    return instance;
  }
}
