/*
 * Orders PicSquareUrlWithSize entries by subtracting their int sizes; for example, sizes 50 and
 * 100 give -50.
 */
package com.facebook.user.model;

import java.util.Comparator;

// Sorts by size, smallest first
final class PicSquareUrlSizeComparator implements Comparator<PicSquareUrlWithSize> {

  private static int compareBySize(PicSquareUrlWithSize a, PicSquareUrlWithSize b) {
    return a.size - b.size;
  }

  @Override
  public final int compare(PicSquareUrlWithSize a, PicSquareUrlWithSize b) {
    return compareBySize(a, b);
  }
}
