/*
 * Defines the callbacks a contact picker reports to its host: whether an item may be chosen,
 * selection of a user or a thread, query edits, clearing and dismissal.
 */
package com.facebook.orca.contacts.divebar;

import com.facebook.contacts.picker.SectionItem;
import com.facebook.messaging.model.threads.ThreadSummary;
import com.facebook.user.model.User;

/**
 * Callbacks from the contact picker.
 */
public interface ContactPickerListener {

  boolean isSelectable(SectionItem sectionItem);

  /**
   * Receives the current query text and the row position along with the chosen user.
   */
  boolean onUserSelected(User user, boolean isNonCompliant, SectionItem sectionItem,
      String queryString, int position);
  boolean onThreadSelected(ThreadSummary thread, boolean isThreadJoinable,
      SectionItem sectionItem, String queryString);
  void onDismiss();
  void onQueryChanged(String queryString);
  void onClear();

}
