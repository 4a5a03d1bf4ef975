package com.facebook.common.util;

import java.util.Locale;

public final class StringUtil {
  private StringUtil() {
  }

  public static boolean isEmpty(CharSequence text) {
    return text == null || text.length() == 0;
  }

  /**
   * Formats without the device's locale, so digits stay ASCII.
   */
  public static String format(String format, Object... args) {
    return String.format(Locale.US, format, args);
  }
}
