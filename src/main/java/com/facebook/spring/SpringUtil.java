/*
 * A linear mapping of a spring's value: 0.5 from 10 to 20 gives 15, and values outside 0 to 1
 * extrapolate past the ends.
 */
package com.facebook.spring;

/**
 * Maps a spring's value onto other ranges.
 */
public final class SpringUtil {
  private SpringUtil() {
  }

  /** The point at fraction {@code value} of the way from {@code from} to {@code to}. */
  public static double interpolate(double value, double from, double to) {
    return from + (to - from) * value;
  }
}
