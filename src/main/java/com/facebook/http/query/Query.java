/*
 * Builds SQL-like query text in stages. Each clause method copies the name and the text so far
 * into a new stage object and appends its clause there, leaving the receiver unchanged. Each stage
 * subclass makes public only the clauses valid after it: select, then from, then where, orderBy,
 * limit and offset. toString returns the accumulated text.
 */
package com.facebook.http.query;

public class Query {
  private final String name;
  /**
   * Each stage owns its own builder, filled by the copy constructor.
   */
  private final StringBuilder sql = new StringBuilder();

  Query(Query copyFrom) {
    this.name = copyFrom.name;
    this.sql.append(copyFrom.sql.toString());
  }

  Query(String name) {
    this.name = name;
  }

  protected FromQuery from(Table table) {
    FromQuery query = new FromQuery(this);
    query.append(" FROM ");
    query.append(table.toString());
    return query;
  }

  protected LimitQuery limit(int limit) {
    LimitQuery query = new LimitQuery(this);
    query.append(" LIMIT ");
    query.append(String.valueOf(limit));
    return query;
  }

  protected OrderByQuery orderBy(NamedColumn column, SortOrder sortOrder) {
    OrderByQuery query = new OrderByQuery(this);
    query.append(" ORDER BY ");
    query.append(column.toString());
    query.append(" ");
    query.append(sortOrder.toString());
    return query;
  }

  protected SelectQuery select(NamedColumn... fields) {
    SelectQuery query = new SelectQuery(this);
    // There is no leading space, so select must come first; columns a and b give SELECT a, b.
    query.append("SELECT");

    // first suppresses the comma before the first column; with no columns the text is just SELECT.
    boolean first = true;
    for (NamedColumn field : fields) {
      if (!first) {
        query.append(",");
      }

      query.append(" ");
      query.append(field.toString());
      first = false;
    }

    return query;
  }

  protected WhereQuery where(Expression expression) {
    WhereQuery query = new WhereQuery(this);
    query.append(" WHERE ");
    query.append(expression.toString());
    return query;
  }

  public final String getName() {
    return this.name;
  }

  protected final void append(CharSequence sequence) {
    this.sql.append(sequence);
  }

  protected OffsetQuery offset(int offset) {
    OffsetQuery query = new OffsetQuery(this);
    query.append(" OFFSET ");
    query.append(String.valueOf(offset));
    return query;
  }

  @Override
  public String toString() {
    return this.sql.toString();
  }
}
