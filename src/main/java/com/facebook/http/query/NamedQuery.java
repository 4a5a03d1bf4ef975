/*
 * Starts a builder chain as a named query with empty text, where only select is allowed.
 */
package com.facebook.http.query;

public final class NamedQuery extends Query {
  NamedQuery(String name) {
    super(name);
  }

  @Override
  public final SelectQuery select(NamedColumn... columns) {
    return super.select(columns);
  }
}
