/*
 * Holds a query's variables in an immutable copy of the map it is given.
 */
package com.facebook.graphql.request;

import com.google.common.collect.ImmutableMap;

import java.util.Map;

/**
 * The variables of a GraphQL query: each a string or a list of strings.
 */
public class GraphQlQueryParams {
  private final Map<String, Object> params;

  public GraphQlQueryParams(Map<String, Object> params) {
    // copyOf detaches the params from the caller's map and throws NullPointerException on a null
    // key or value.
    this.params = ImmutableMap.copyOf(params);
  }

  public Map<String, Object> getParams() {
    return params;
  }
}
