package com.facebook.common.util;

import android.content.Context;
import android.util.TypedValue;

/**
 * Conversions of sizes to pixels on the device's screen.
 */
public final class SizeUtil {
  private SizeUtil() {
  }

  public static int dpToPixels(Context context, float dp) {
    return Math.round(TypedValue.applyDimension(
        TypedValue.COMPLEX_UNIT_DIP, dp, context.getResources().getDisplayMetrics()));
  }
}
