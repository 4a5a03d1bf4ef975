/*
 * Each row kind has its own method.
 */
package com.facebook.messenger.neue.people;

import com.facebook.contacts.graphql.Contact;
import com.facebook.messaging.model.threads.ThreadSummary;
import com.facebook.orca.contacts.picker.PickerItem;

/**
 * Hears taps on the people tab's rows: the section key, the item, its position in the section,
 * in the list, and the list's size.
 */
public interface PeopleItemCallback {
  void onContactItemClick(String sectionKey, Contact contact, int sectionPosition, int position,
      int count);

  /**
   * Unlike the contact method, this one puts the thread before the section key and adds the picker
   * item; swapping the same-typed ints would still compile.
   */
  void onThreadItemClick(ThreadSummary thread, String sectionKey, PickerItem item,
      int sectionPosition, int position, int count);
}
