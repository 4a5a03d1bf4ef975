/*
 * Resolves groups of contact ids into TaggingProfile lists. buildProfiles collects the ids from
 * all groups into one set and fetches those contacts in one query. It builds one profile per
 * returned contact, keyed by its id, then rebuilds each group in its original id order from that
 * lookup. call only runs buildProfiles, on whatever thread the loader's executor provides.
 */
package com.facebook.photos.data;

import com.facebook.contacts.iterator.ContactIterator;
import com.facebook.contacts.iterator.ContactQueryBuilder;
import com.facebook.contacts.iterator.ContactsFetcher;
import com.facebook.contacts.graphql.Contact;
import com.facebook.contacts.graphql.ContactFilter;
import com.facebook.tagging.model.ProfileType;
import com.facebook.tagging.model.TaggingProfile;
import com.facebook.user.model.Name;
import com.google.common.collect.Lists;
import com.google.common.collect.Maps;
import com.google.common.collect.Sets;
import com.google.common.base.Strings;

import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.Callable;

final class TaggingProfileTask implements Callable<Map<String, List<TaggingProfile>>> {
  final TaggingProfileLoader loader;
  final Map<String, List<String>> idsByKey;
  final ContactsFetcher contactsFetcher;

  TaggingProfileTask(TaggingProfileLoader taggingProfileLoader, Map map, ContactsFetcher contactsFetcher) {
    this.loader = taggingProfileLoader;
    this.idsByKey = map;
    this.contactsFetcher = contactsFetcher;
  }

  private Map<String, List<TaggingProfile>> buildProfiles() {

    // The set removes ids repeated across groups, so each contact is queried once.
    Set set = Sets.newHashSet();
    for (List list : idsByKey.values()) {
      set.addAll(list);
    }

    // Only contacts matching FRIENDS_AND_ME are returned, so any other id finds no profile and
    // drops out of the results.
    ContactQueryBuilder contactQueryBuilder = ContactQueryBuilder.forIds(set).withFilter(ContactFilter.FRIENDS_AND_ME);
    ContactIterator contactIterator = this.contactsFetcher.fetch(contactQueryBuilder);
    Map<String, TaggingProfile> profilesById = Maps.newHashMap();
    while (contactIterator.hasNext()) {
      Contact contact = (Contact) contactIterator.next();
      if (contact != null) {
        String displayName = contact.getName().getDisplayName();
        String pictureUrl = contact.getPictureUrl();
        Name name = new Name(null, null, displayName);
        // The profile keeps only the display name; the contact id must parse as a long, otherwise
        // NumberFormatException ends the task and fails the future.
        profilesById.put(contact.getId(), this.loader.taggingProfileFactory.create(name, Long.valueOf(contact.getId()).longValue(), pictureUrl, ProfileType.USER));
      }
    }

    contactIterator.close();
    Map<String, List<TaggingProfile>> profilesByKey = Maps.newHashMap();
    for (Map.Entry<String, List<String>> entry : this.idsByKey.entrySet()) {
      List<TaggingProfile> profiles = Lists.newArrayList();
      for (String id : (List<String>) entry.getValue()) {
        // Null, empty and unresolved ids are skipped. For example, {a:[1,2], b:[2,9]} with
        // contacts 1 and 2 found gives a:[p1,p2] and b:[p2]. An id repeated within one list is
        // added twice, and a key with no matches still gets an empty list.
        if (!Strings.isNullOrEmpty(id) && profilesById.get(id) != null) {
          profiles.add(profilesById.get(id));
        }
      }
      profilesByKey.put(entry.getKey(), profiles);
    }
    return profilesByKey;
  }

  @Override
  public final Map<String, List<TaggingProfile>> call() {
    return this.buildProfiles();
  }
}
