/*
 * Sort directions whose toString gives the keyword written after ORDER BY and the column.
 */
package com.facebook.http.query;

public enum SortOrder {
  DESCENDING ("DESC"),
  ASCENDING ("ASC");

  private final String mName;

  SortOrder(String name) {
    this.mName = name;
  }

  @Override
  public final String toString() {
    return this.mName;
  }
}
