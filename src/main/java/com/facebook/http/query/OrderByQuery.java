/*
 * Stage after ORDER BY; limit or offset may follow, and each copies the current text before
 * appending its clause.
 */
package com.facebook.http.query;

public final class OrderByQuery extends Query {
  OrderByQuery(Query copyFrom) {
    super(copyFrom);
  }

  @Override
  public final LimitQuery limit(int limit) {
    return super.limit(limit);
  }

  @Override
  public final OffsetQuery offset(int offset) {
    return super.offset(offset);
  }
}
