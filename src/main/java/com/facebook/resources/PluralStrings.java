/*
 * Chooses between two string resources by whether the count is exactly one, so 0 and 2 both take
 * manyResId, and passes the count as the sole format argument.
 */
package com.facebook.resources;

import android.content.res.Resources;

/**
 * Picks the string for one or for many and formats the count into it.
 */
public final class PluralStrings {
  private PluralStrings() {
  }

  public static String format(Resources resources, int oneResId, int manyResId, int count) {
    return resources.getString(count == 1 ? oneResId : manyResId, count);
  }
}
