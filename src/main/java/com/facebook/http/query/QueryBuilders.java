/*
 * Static factories that start a single or multi query and build a CONTAINS condition.
 */
package com.facebook.http.query;

import com.facebook.common.util.StringUtil;

public final class QueryBuilders {
  public static NamedQuery newNamedQuery(String name) {
    return new NamedQuery(name);
  }

  public static MultiQuery newMultiQuery() {
    return new MultiQuery();
  }

  public static Condition contains(String value) {
    return new Condition(StringUtil.format("CONTAINS('%1$s')", escapeSingleQuoted(value)));
  }

  /**
   * Backslashes are doubled before quotes are escaped, so the added escapes are not doubled again;
   * for example, it's becomes it\'s, and null becomes the text null.
   */
  private static String escapeSingleQuoted(String text) {
    return String.valueOf(text).replace("\\", "\\\\").replace("'", "\\'");
  }
}
