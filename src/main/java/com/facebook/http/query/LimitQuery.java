/*
 * Stage after LIMIT; the only clause that can follow is OFFSET, appended to a copy.
 */
package com.facebook.http.query;

public final class LimitQuery extends Query {
  LimitQuery(Query copyFrom) {
    super(copyFrom);
  }

  @Override
  public final OffsetQuery offset(int offset) {
    return super.offset(offset);
  }
}
