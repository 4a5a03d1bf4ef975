/*
 * Each byte becomes two lower-case hex digits, so the output is twice the input's length.
 */
package com.facebook.common.encoding;

import com.google.common.io.BaseEncoding;

/**
 * Encodes bytes as lower-case hex text, which sorts as the bytes do.
 */
public final class ByteArrayEncoder {
  private ByteArrayEncoder() {
  }

  public static String encode(byte[] bytes) {
    return BaseEncoding.base16().lowerCase().encode(bytes);
  }
}
