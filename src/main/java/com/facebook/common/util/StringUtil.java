/*
 * Static string helpers: null-aware emptiness and equality tests, one-line cleanup, locale-fixed
 * formatting, and Guava hashes of UTF-8 text.
 */
package com.facebook.common.util;

import com.google.common.hash.Hashing;

import java.nio.charset.StandardCharsets;
import java.util.Locale;

public final class StringUtil {
  private StringUtil() {
  }

  public static boolean isEmpty(CharSequence text) {
    return text == null || text.length() == 0;
  }

  /** Whether both are null or both hold the same text. */
  public static boolean areEqual(String first, String second) {
    return first == null ? second == null : first.equals(second);
  }

  /**
   * The text with each line break or other control character replaced by a space, so that it
   * stays on one line.
   */
  public static String clean(CharSequence text) {
    // The text must not be null; isISOControl covers U+0000 to U+001F and U+007F to U+009F, so
    // each tab or newline becomes one space and the length stays the same.
    StringBuilder cleaned = new StringBuilder(text.length());
    for (int i = 0; i < text.length(); i++) {
      char c = text.charAt(i);
      cleaned.append(Character.isISOControl(c) ? ' ' : c);
    }
    return cleaned.toString();
  }

  /**
   * Formats without the device's locale, so digits stay ASCII.
   */
  public static String format(String format, Object... args) {
    return String.format(Locale.US, format, args);
  }

  /** A short fingerprint of the text (SHA-256, in hex). */
  public static String hash(String text) {
    // The result is 64 hex characters.
    return Hashing.sha256().hashString(text, StandardCharsets.UTF_8).toString();
  }

  /** A 64-bit hash of the text, the same on every run. */
  public static long hashToLong(String text) {
    // asLong takes the first 8 bytes of the 128-bit murmur3 hash; Guava's default seed keeps the
    // value the same across runs and devices.
    return Hashing.murmur3_128().hashString(text, StandardCharsets.UTF_8).asLong();
  }

  /** Whether the texts are the same, null and empty counting as one. */
  public static boolean equivalent(String first, String second) {
    // With first null or empty, any null or empty second matches: equivalent(null, "") is true,
    // while areEqual(null, "") is false.
    return isEmpty(first) ? isEmpty(second) : first.equals(second);
  }
}
