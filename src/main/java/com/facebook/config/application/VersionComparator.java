/*
 * Compares version strings numerically, one field at a time, in the static compare; the singleton
 * instance carries no state.
 */
package com.facebook.config.application;

/**
 * Orders dotted version names part by part as numbers, a missing part counting as 0: "1.10" is
 * after "1.9", and "2.0" equals "2".
 */
public final class VersionComparator {
  private static final VersionComparator INSTANCE = new VersionComparator();

  private VersionComparator() {
  }

  public static VersionComparator getInstance() {
    return INSTANCE;
  }

  /**
   * Negative, zero or positive as left is before, equal to or after right; a part that is not a
   * number throws NumberFormatException.
   */
  public static int compare(String left, String right) {
    // split takes a regex, so the dot is escaped; an empty string gives one empty part, which
    // parseInt rejects.
    String[] leftParts = left.split("\\.");
    String[] rightParts = right.split("\\.");
    // Iterates over the longer array and pads the shorter one with 0: "1.2" against "1.2.1"
    // compares 0 with 1 at index 2 and returns a negative value.
    for (int i = 0; i < Math.max(leftParts.length, rightParts.length); i++) {
      int leftPart = i < leftParts.length ? Integer.parseInt(leftParts[i]) : 0;
      int rightPart = i < rightParts.length ? Integer.parseInt(rightParts[i]) : 0;
      if (leftPart != rightPart) {
        return Integer.compare(leftPart, rightPart);
      }
    }
    return 0;
  }
}
