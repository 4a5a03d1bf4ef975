/*
 * Mirrors one integer resource id from R.integer; the number itself comes from Resources at
 * runtime.
 */
package com.facebook;

/**
 * The integer values the code reads, under the names of com.facebook.R.integer.
 */
public final class IntegerRes {
  public static final int neue_nux_text_size_threshold = R.integer.neue_nux_text_size_threshold;

  private IntegerRes() {
  }
}
