/*
 * Builds, on each get call, a composite section source for the contact picker with two sections:
 * all contacts without a header, then friends of friends under a localized header. The composite
 * also receives a clock and the UI-thread scheduled executor, both obtained through this injector.
 */
package com.facebook.orca.contacts.providers;

import android.content.res.Resources;

import com.facebook.StringResourceIds;
import com.facebook.common.executors.ForUiThread;
import com.facebook.common.time.Clock;
import com.facebook.common.time.ClockProvider;
import com.facebook.contacts.picker.CompositeSectionSource;
import com.facebook.contacts.picker.ContactPickerSection;
import com.facebook.contacts.picker.ContactsSectionSource;
import com.facebook.contacts.picker.SectionSource;
import com.facebook.inject.ForwardingInjector;
import com.facebook.inject.Injectable;
import com.facebook.orca.contacts.picker.FriendsOfFriendsSource;
import com.google.common.collect.ImmutableList;

import java.util.concurrent.ScheduledExecutorService;

public final class ContactsSectionsProvider extends ForwardingInjector {
  /**
   * Arguments are evaluated left to right, so the sections are built before the clock and executor
   * are fetched.
   */
  private SectionSource createSource() {
    return new CompositeSectionSource(
        createSections(),
        (Clock) ClockProvider.getInstance((Injectable) this),
        getAnnotatedInstance(ScheduledExecutorService.class, ForUiThread.class));
  }

  private ImmutableList<ContactPickerSection> createSections() {
    // ImmutableList keeps insertion order, so all contacts always comes before friends of friends.
    ImmutableList.Builder<ContactPickerSection> builder = ImmutableList.builder();

    SectionSource allContactsSection = getInstanceOf(ContactsSectionSource.class);
    // Passes a null header and true as the third argument, while friends of friends gets a header
    // and false.
    builder.add(new ContactPickerSection(allContactsSection, null, true));

    // FRIENDS OF FRIENDS SECTION
    SectionSource friendsOfFriendsSection = (SectionSource) FriendsOfFriendsSource.getInstance(this);
    // Resources is fetched only to resolve the friends of friends header string.
    Resources res = (Resources) getInstanceOf(Resources.class);
    String friendsOfFriendsHeader = res.getString(StringResourceIds.friends_of_friends_section_header);
    builder.add(new ContactPickerSection(friendsOfFriendsSection, friendsOfFriendsHeader, false));

    return builder.build();
  }

  @Override
  public final Object get() {
    return createSource();
  }
}
