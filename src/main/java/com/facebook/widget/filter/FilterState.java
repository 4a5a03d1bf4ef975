package com.facebook.widget.filter;

/**
 * FILTERING on each request with a listener, FINISHED again after the newest result.
 */
public enum FilterState {
  /** Currently filtering. Refrain from changing source data. */
  FILTERING,

  /** There are no active filtering operations. It's safe to change source data & start new filtering operation. */
  FINISHED
}
