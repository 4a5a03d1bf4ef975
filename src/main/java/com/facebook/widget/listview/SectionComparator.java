package com.facebook.widget.listview;

import java.util.Comparator;

/**
 * This class is an implementation of Comparator designed to work with Section objects. It takes
 * care of the logic necessary to find the appropriate section a position belongs to.
 */
final class SectionComparator implements Comparator<Section> {

  /**
   * A section covers start through start + length inclusive: one header plus length items. It
   * sorts before the probe when it ends before it and after the probe when it begins after it. Any
   * overlap counts as equal.
   */
  private static int compareSections(Section section1, Section section2) {
    if (section1.start + section1.length < section2.start) {
      return -1;
    } else if (section1.start > section2.start + section2.length) {
      return 1;
    } else {
      return 0;
    }
  }

  @Override
  public final int compare(Section section1, Section section2) {
    return compareSections(section1, section2);
  }
}
