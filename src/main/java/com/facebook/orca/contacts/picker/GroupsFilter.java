/*
 * Decides whether a group row matches: the lower-cased query must prefix a whitespace-separated
 * word of the group's name or of a participant's name, with case taken in the default locale.
 */
package com.facebook.orca.contacts.picker;

import com.facebook.contacts.picker.ContactPickerRow;
import com.facebook.contacts.picker.FilteredSectionSource;
import com.facebook.messaging.model.threads.ThreadSummary;
import com.facebook.orca.threads.ThreadParticipantCache;
import com.google.common.collect.Lists;

import java.util.List;
import java.util.Locale;

/**
 * Keeps the groups whose name, or the name of one of whose participants, has a word that starts
 * with the query, whatever the case.
 */
public class GroupsFilter implements FilteredSectionSource.RowFilter {
  private final ThreadParticipantCache participantCache;

  public GroupsFilter(ThreadParticipantCache participantCache) {
    this.participantCache = participantCache;
  }

  @Override
  public boolean matches(ContactPickerRow row, String query) {
    // Assumes a ContactPickerGroupRow; any other row type throws ClassCastException.
    ThreadSummary group = ((ContactPickerGroupRow) row).getThreadSummary();
    // Copied into a mutable list so the group's own name can be appended to the participant names.
    List<String> names = Lists.newArrayList(participantCache.getParticipantNames(group));
    names.add(group.getName());
    // Example: the query " Jo" becomes "jo", which matches "John Smith" through "john". A blank
    // query trims to the empty prefix, which every word starts with.
    String prefix = query.trim().toLowerCase(Locale.getDefault());
    for (String name : names) {
      // A null name yields no words. A name with leading whitespace splits into an empty first
      // word, which only the empty prefix matches.
      for (String word : name == null ? new String[0] : name.split("\\s+")) {
        if (word.toLowerCase(Locale.getDefault()).startsWith(prefix)) {
          return true;
        }
      }
    }
    return false;
  }
}
