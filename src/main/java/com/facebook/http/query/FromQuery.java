/*
 * Stage after FROM that makes only where and orderBy public, so select or from cannot be repeated
 * in the chain.
 */
package com.facebook.http.query;

public final class FromQuery extends Query {
  FromQuery(Query copyFrom) {
    super(copyFrom);
  }

  @Override
  public final WhereQuery where(Expression expression) {
    return super.where(expression);
  }

  @Override
  public final OrderByQuery orderBy(NamedColumn column, SortOrder sortOrder) {
    return super.orderBy(column, sortOrder);
  }
}
