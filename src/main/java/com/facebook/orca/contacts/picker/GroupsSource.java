/*
 * Reads up to MAX_GROUPS group threads from the messages store and makes a picker row for each,
 * whatever the query. The group presence gate is read once per call. When the gate is on, a group
 * counts as online if any participant is AVAILABLE in the presence manager. When it is off, no
 * presence is looked up or shown.
 */
package com.facebook.orca.contacts.picker;

import android.content.ContentResolver;

import com.facebook.contacts.picker.ContactPickerRow;
import com.facebook.contacts.picker.SectionSource;
import com.facebook.inject.Injectable;
import com.facebook.messaging.model.threads.ThreadParticipant;
import com.facebook.messaging.model.threads.ThreadSummary;
import com.facebook.orca.annotations.IsGroupChatPresenceEnabled;
import com.facebook.orca.database.MessagesStore;
import com.facebook.presence.PresenceManager;
import com.facebook.presence.PresenceStatus;
import com.google.common.collect.ImmutableList;

import javax.inject.Provider;

/**
 * The group threads that the messages store holds, newest first, whatever the query: a
 * {@link GroupsFilter} keeps those that match it. Where group presence is on, a group is online
 * when one of its participants is.
 */
public class GroupsSource implements SectionSource {
  /** The most groups the section lists. */
  static final int MAX_GROUPS = 50;

  private final MessagesStore messagesStore;
  private final PresenceManager presenceManager;
  private final Provider<Boolean> groupPresenceEnabled;

  public GroupsSource(MessagesStore messagesStore, PresenceManager presenceManager,
      Provider<Boolean> groupPresenceEnabled) {
    this.messagesStore = messagesStore;
    this.presenceManager = presenceManager;
    this.groupPresenceEnabled = groupPresenceEnabled;
  }

  public static GroupsSource getInstance(Injectable injector) {
    // Builds its own MessagesStore over the content resolver rather than taking one from the
    // injector.
    return new GroupsSource(new MessagesStore(injector.getInstance(ContentResolver.class)),
        injector.getInstance(PresenceManager.class),
        injector.getProvider(Boolean.class, IsGroupChatPresenceEnabled.class));
  }

  @Override
  public ImmutableList<ContactPickerRow> getRows(String query) {
    // Read once, so all rows of one call agree on whether presence is shown.
    boolean presence = groupPresenceEnabled.get();
    ImmutableList.Builder<ContactPickerRow> rows = ImmutableList.builder();
    // Offset 0, at most MAX_GROUPS threads, kept in the order the store returns them.
    for (ThreadSummary group : messagesStore.readGroupThreads(0, MAX_GROUPS).getThreads()) {
      // The && short-circuits, so with presence off no participant's presence is looked up and
      // online is false.
      rows.add(new ContactPickerGroupRow(group, presence && isAnyoneOnline(group), presence));
    }
    return rows.build();
  }

  private boolean isAnyoneOnline(ThreadSummary group) {
    for (ThreadParticipant participant : group.getParticipants()) {
      // Stops at the first AVAILABLE participant. Any other status counts as not online.
      if (presenceManager.getPresenceState(participant.getUserKey()).getStatus()
          == PresenceStatus.AVAILABLE) {
        return true;
      }
    }
    return false;
  }
}
