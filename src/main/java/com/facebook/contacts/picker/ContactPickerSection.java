/*
 * Pairs a section's row source with its title, and decides for each query whether the section
 * shows at all.
 */
package com.facebook.contacts.picker;

import javax.annotation.Nullable;

/**
 * A section of the contact picker: where its rows come from and the title over them. In the
 * picker's list the section stands as the header row of its rows.
 */
public class ContactPickerSection implements ContactPickerRow {
  private final SectionSource source;
  @Nullable private final String title;
  private final boolean shownWithoutQuery;

  /**
   * @param shownWithoutQuery whether the section shows before the user types a query; the others
   *     show only for one
   */
  public ContactPickerSection(
      SectionSource source, @Nullable String title, boolean shownWithoutQuery) {
    this.source = source;
    this.title = title;
    this.shownWithoutQuery = shownWithoutQuery;
  }

  /** For a section that gives its rows itself. */
  protected ContactPickerSection() {
    // Leaves source and title null and shows the section for every query, so a subclass must
    // supply its rows itself.
    this(null, null, true);
  }

  @Nullable
  public String getTitle() {
    return title;
  }

  public SectionSource getSource() {
    return source;
  }

  /**
   * Example: with shownWithoutQuery false, query "" gives false and "an" gives true; the query
   * must be non-null.
   */
  public boolean isShownFor(String query) {
    return shownWithoutQuery || !query.isEmpty();
  }
}
