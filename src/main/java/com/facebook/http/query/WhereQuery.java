/*
 * Stage after WHERE; orderBy, limit or offset may follow, so several conditions must be joined
 * into one expression, for example with Condition.and, before where is called.
 */
package com.facebook.http.query;

public final class WhereQuery extends Query {
  WhereQuery(Query copyFrom) {
    super(copyFrom);
  }

  @Override
  public final LimitQuery limit(int limit) {
    return super.limit(limit);
  }

  @Override
  public final OrderByQuery orderBy(NamedColumn column, SortOrder sortOrder) {
    return super.orderBy(column, sortOrder);
  }

  @Override
  public final OffsetQuery offset(int offset) {
    return super.offset(offset);
  }
}
