/*
 * Wraps another section source and keeps, in the same order, only the rows a filter accepts for
 * the current query.
 */
package com.facebook.contacts.picker;

import com.google.common.collect.ImmutableList;

/**
 * The rows of another source that a filter keeps for the query.
 */
public class FilteredSectionSource implements SectionSource {
  /** Whether a row matches what the user typed. */
  public interface RowFilter {
    boolean matches(ContactPickerRow row, String query);
  }

  private final SectionSource source;
  private final RowFilter filter;

  public FilteredSectionSource(SectionSource source, RowFilter filter) {
    this.source = source;
    this.filter = filter;
  }

  @Override
  public ImmutableList<ContactPickerRow> getRows(String query) {
    ImmutableList.Builder<ContactPickerRow> rows = ImmutableList.builder();
    // The same query goes to the inner source and to the filter, so the filter narrows the inner
    // match further rather than replacing it.
    for (ContactPickerRow row : source.getRows(query)) {
      if (filter.matches(row, query)) {
        rows.add(row);
      }
    }
    return rows.build();
  }
}
