/*
 * Immutable pair of a query's name and its full text, both kept as given (null included) and
 * returned unchanged by the getters.
 */
package com.facebook.graphql.request;

/**
 * A GraphQL query by name, with its text.
 */
public class GraphQlQuery {
  private final String name;
  private final String queryString;

  public GraphQlQuery(String name, String queryString) {
    this.name = name;
    this.queryString = queryString;
  }

  public String getName() {
    return name;
  }

  public String getQueryString() {
    return queryString;
  }
}
