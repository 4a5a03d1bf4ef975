/*
 * Steps through a string one code point at a time; nextCodePoint past the end throws, so hasNext
 * must be checked first.
 */
package com.facebook.common.text;

/**
 * Walks a string by Unicode code point, so a surrogate pair comes back as one value.
 */
public final class CodePointIterator {
  private final String string;
  private int index;

  private CodePointIterator(String string) {
    this.string = string;
  }

  public static CodePointIterator of(String string) {
    return new CodePointIterator(string);
  }

  public boolean hasNext() {
    return index < string.length();
  }

  public int nextCodePoint() {
    int codePoint = string.codePointAt(index);
    // charCount is 2 for a supplementary code point, so index moves from 0 to 2; a lone surrogate
    // moves it by 1.
    index += Character.charCount(codePoint);
    return codePoint;
  }
}
