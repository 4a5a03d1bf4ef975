/*
 * Converts sp and dp values to pixels through TypedValue.applyDimension, using the context's
 * display metrics.
 */
package com.facebook.common.util;

import android.content.Context;
import android.util.TypedValue;

/**
 * Conversions of sizes to pixels on the device's screen.
 */
public final class SizeUtil {
  private SizeUtil() {
  }

  /** The size of a TextView's default text (14sp), in pixels. */
  public static float getDefaultTextSize(Context context) {
    return TypedValue.applyDimension(
        TypedValue.COMPLEX_UNIT_SP, 14, context.getResources().getDisplayMetrics());
  }

  public static int dpToPixels(Context context, float dp) {
    // Rounds to the nearest pixel: 10 dp at density 1.5 gives 15.0, and 1 dp at density 1.5 gives
    // 1.5, which rounds to 2.
    return Math.round(TypedValue.applyDimension(
        TypedValue.COMPLEX_UNIT_DIP, dp, context.getResources().getDisplayMetrics()));
  }
}
