/*
 * Mirrors one attribute id from R.attr; it names an attribute, so resolve it through a theme
 * before use.
 */
package com.facebook;

/**
 * The theme attributes the code reads, under the names of com.facebook.R.attr.
 */
public final class AttrResourceIds {
  public static final int refreshableViewItemLayout = R.attr.refreshableViewItemLayout;

  private AttrResourceIds() {
  }
}
