/*
 * Describes one contact fetch for ContactsFetcher: by ids or by a name search, with an optional
 * filter.
 */
package com.facebook.contacts.iterator;

import com.facebook.contacts.graphql.ContactFilter;
import com.google.common.collect.ImmutableList;

import java.util.Collection;

import javax.annotation.Nullable;

/**
 * Which contacts a fetch gives: those of some ids, or those whose names match a search, and of
 * those the ones a filter keeps.
 */
public final class ContactQueryBuilder {
  /**
   * The factories set exactly one of ids and nameQuery; ContactsFetcher uses ids whenever it is
   * not null.
   */
  @Nullable final ImmutableList<String> ids;
  @Nullable final String nameQuery;
  /**
   * Null keeps every contact; it is set later through withFilter.
   */
  @Nullable ContactFilter filter;

  private ContactQueryBuilder(ImmutableList<String> ids, String nameQuery) {
    this.ids = ids;
    this.nameQuery = nameQuery;
  }

  /** The contacts known by these ids ({@code Contact.getId()}). */
  public static ContactQueryBuilder forIds(Collection<String> ids) {
    // Copies the ids, so later changes to the caller's collection do not affect the query.
    return new ContactQueryBuilder(ImmutableList.copyOf(ids), null);
  }

  /** The contacts whose names start with the words of a search, as the user types it. */
  public static ContactQueryBuilder forName(String nameQuery) {
    return new ContactQueryBuilder(null, nameQuery);
  }

  public ContactQueryBuilder withFilter(ContactFilter filter) {
    this.filter = filter;
    return this;
  }
}
