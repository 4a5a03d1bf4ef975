/*
 * Mirrors one integer resource id; the field is an id, not the integer value it names.
 */
package com.facebook;

/**
 * The integer resources the code reads, under the names of com.facebook.R.integer.
 */
public final class IntegerResourceIds {
  public static final int menu_free_call_order = R.integer.menu_free_call_order;

  private IntegerResourceIds() {
  }
}
