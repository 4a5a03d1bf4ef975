/*
 * Hashes bytes with Guava's SHA-1, whose HashCode.toString gives 40 hex characters.
 */
package com.facebook.common.util;

import com.google.common.hash.Hashing;

public final class HashUtil {
  private HashUtil() {
  }

  /**
   * A SHA-1 digest in lower-case hex, safe as a file name.
   */
  public static String hashToString(byte[] bytes) {
    return Hashing.sha1().hashBytes(bytes).toString();
  }
}
