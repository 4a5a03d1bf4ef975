/*
 * Column that renders its value as a double-quoted literal, with backslashes and quotes escaped.
 */
package com.facebook.http.query;

public final class StringLiteral extends Column {
  private final String value;

  public StringLiteral(String literal) {
    this.value = literal;
  }

  @Override
  public final String toString() {
    // A null value is quoted as the text null; for example, a"b becomes "a\"b".
    return new StringBuilder("\"").append(escape(String.valueOf(value))).append("\"").toString();
  }

  private static String escape(String text) {
    return text.replace("\\", "\\\\").replace("\"", "\\\"");
  }
}
