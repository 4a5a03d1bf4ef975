package com.facebook.widget.listview;

import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * Represents a subsection internally. This class is used internally by
 * {@link SectionedAdapterBase} to hold the start position and item count of each section.
 */
final class Section {

  static Comparator<Section> COMPARATOR = new SectionComparator();

  // Fields are package-protected to allow our helper classes to access them
  final int position;
  int start;
  int length;

  Section(int position) {
    this.position = position;
  }

  static int findSectionIndex(List<Section> sections, int position) {
    // The probe has length 0, so the comparator matches the one section whose range covers the
    // position. The constructor argument plays no part in the search.
    Section section = new Section(0);
    section.start = position;
    return Collections.binarySearch(sections, section, COMPARATOR);
  }

}
