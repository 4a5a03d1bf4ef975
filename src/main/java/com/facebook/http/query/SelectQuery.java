/*
 * Stage after SELECT; only from can follow, appending FROM and the table text.
 */
package com.facebook.http.query;

public final class SelectQuery extends Query {
  SelectQuery(Query copyFrom) {
    super(copyFrom);
  }

  @Override
  public final FromQuery from(Table table) {
    return super.from(table);
  }
}
