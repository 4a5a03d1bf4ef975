/*
 * Holds one dimension id from R.dimen; the field is an id, so resolve it through Resources to get
 * a size.
 */
package com.facebook;

/**
 * Resource values the code reads, under the names of com.facebook.R.
 */
public final class ResourceValues {
  public static final int default_scrollbar_insets = R.dimen.default_scrollbar_insets;

  private ResourceValues() {
  }
}
