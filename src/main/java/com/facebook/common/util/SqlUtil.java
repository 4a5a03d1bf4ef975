/*
 * Turns a collection into the text of an SQL IN list by quoting the String.valueOf form of each
 * value.
 */
package com.facebook.common.util;

import com.google.common.base.Joiner;
import com.google.common.collect.Collections2;

import java.util.Collection;

/**
 * Writes values into query text.
 */
public final class SqlUtil {
  private SqlUtil() {
  }

  /** The values as a quoted IN list, such as {@code ('a','b')}; quotes in them are escaped. */
  public static String toInList(Collection<?> values) {
    // Backslashes are doubled before quotes are prefixed, so the backslash added for a quote is
    // not doubled again; an empty collection gives (), and a null element gives 'null'.
    return "(" + Joiner.on(',').join(Collections2.transform(values,
        value -> "'" + String.valueOf(value).replace("\\", "\\\\").replace("'", "\\'") + "'")) + ")";
  }
}
