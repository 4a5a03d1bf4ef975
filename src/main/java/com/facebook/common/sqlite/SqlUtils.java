/*
 * Builds the text of an SQL IN list from any values, turning each value into a string and quoting
 * it.
 */
package com.facebook.common.sqlite;

import android.database.DatabaseUtils;

import java.util.Collection;

public final class SqlUtils {
  private SqlUtils() {
  }

  /**
   * The values as an SQL list of escaped string literals, such as ('a','b').
   */
  public static String formatList(Collection<?> values) {
    StringBuilder sql = new StringBuilder("(");
    for (Object value : values) {
      // A length above 1 means something already follows the "(", so commas go only between items.
      if (sql.length() > 1) {
        sql.append(',');
      }
      // String.valueOf turns a null value into the text null, which is then quoted like any other
      // value.
      DatabaseUtils.appendEscapedSQLString(sql, String.valueOf(value));
    }
    return sql.append(')').toString();
  }
}
