package com.facebook.contacts.picker;

import com.google.common.collect.ImmutableList;

/**
 * Gives the rows of a section of the contact picker.
 */
public interface SectionSource {
  /**
   * The rows that match the query as the user types it; an empty query gives them all.
   */
  ImmutableList<ContactPickerRow> getRows(String query);
}
