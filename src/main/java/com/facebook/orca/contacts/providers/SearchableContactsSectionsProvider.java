/*
 * Builds, on each get call, a composite section source for a searchable contact picker. Sections
 * go in this order: message search when the IsSearchMessagesEnabled Boolean is true, all contacts,
 * groups filtered by GroupsFilter under a localized header, and friends of friends under another
 * header. The composite also receives a clock and the UI-thread scheduled executor from this
 * injector.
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
import com.facebook.contacts.picker.FilteredSectionSource;
import com.facebook.contacts.picker.SectionSource;
import com.facebook.inject.ForwardingInjector;
import com.facebook.inject.Injectable;
import com.facebook.orca.annotations.IsSearchMessagesEnabled;
import com.facebook.orca.contacts.picker.FriendsOfFriendsSource;
import com.facebook.orca.contacts.picker.GroupsFilter;
import com.facebook.orca.contacts.picker.GroupsSource;
import com.facebook.orca.contacts.picker.service.MessageSearchSource;
import com.google.common.collect.ImmutableList;

import java.util.concurrent.ScheduledExecutorService;

public final class SearchableContactsSectionsProvider extends ForwardingInjector {

  private SectionSource createSource() {
    // Arguments are evaluated left to right, so the sections, including the search flag lookup,
    // are built before the clock and executor are fetched.
    return new CompositeSectionSource(
        createSections(),
        (Clock) ClockProvider.getInstance((Injectable) this),
        getAnnotatedInstance(ScheduledExecutorService.class, ForUiThread.class));
  }

  private ImmutableList<ContactPickerSection> createSections() {
    ImmutableList.Builder<ContactPickerSection> builder = ImmutableList.builder();

    // MESSAGE SEARCH SECTION, only when enabled
    if ((Boolean) getAnnotatedInstance(Boolean.class, IsSearchMessagesEnabled.class)) {
      // When present, message search leads the list, pushing all contacts to second place; the
      // cast above unboxes the Boolean, so a null binding would throw NullPointerException.
      builder.add(new ContactPickerSection((SectionSource) MessageSearchSource.getInstance(this), null, true));
    }
    SectionSource allContactsSection = getInstanceOf(ContactsSectionSource.class);
    // Unlike the groups section this one has no header and passes true as the third argument.
    builder.add(new ContactPickerSection(allContactsSection, null, true));

    // GROUPS SECTION
    SectionSource groupsSection = new FilteredSectionSource(
        (SectionSource) GroupsSource.getInstance(this), getInstanceOf(GroupsFilter.class));
    // Resources is looked up once and reused for both header strings.
    Resources res = (Resources) getInstanceOf(Resources.class);
    String groupsHeader = res.getString(StringResourceIds.groups_section_header);
    builder.add(new ContactPickerSection(groupsSection, groupsHeader, false));

    // FRIENDS OF FRIENDS SECTION
    SectionSource friendsOfFriendsSection = (SectionSource) FriendsOfFriendsSource.getInstance(this);
    String FOFHeader = res.getString(StringResourceIds.friends_of_friends_section_header);
    // Friends of friends is added last, after groups, and like groups passes false as the third
    // argument.
    builder.add(new ContactPickerSection(friendsOfFriendsSection, FOFHeader, false));

    return builder.build();
  }

  @Override
  public final Object get() {
    return createSource();
  }
}
