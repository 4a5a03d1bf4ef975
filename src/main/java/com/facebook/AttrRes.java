/*
 * Mirrors one theme attribute id from R.attr, to be resolved against a theme rather than used as a
 * resource itself.
 */
package com.facebook;

/**
 * The theme attributes the contact picker reads, under the names of com.facebook.R.attr.
 */
public final class AttrRes {
  public static final int contactPickerItemStyle = R.attr.contactPickerItemStyle;

  private AttrRes() {
  }
}
