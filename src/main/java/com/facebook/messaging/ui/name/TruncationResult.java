/*
 * Holds the result of fitting names into lines; both fields are set once in the constructor, and
 * the list is returned as given, not copied.
 */
package com.facebook.messaging.ui.name;

import java.util.List;

/**
 * The lines that names were fitted to, and how many names did not fit (-1 when all did).
 */
public final class TruncationResult {
  private final List<String> lines;
  private final int truncatedCount;

  public TruncationResult(List<String> lines, int truncatedCount) {
    this.lines = lines;
    this.truncatedCount = truncatedCount;
  }

  public List<String> getLines() {
    return lines;
  }

  public int getTruncatedCount() {
    return truncatedCount;
  }
}
