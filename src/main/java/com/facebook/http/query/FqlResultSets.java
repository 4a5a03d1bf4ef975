package com.facebook.http.query;

import com.facebook.common.util.JsonUtil;
import com.fasterxml.jackson.databind.JsonNode;
import com.google.common.collect.Maps;

import java.util.Map;

/**
 * Result sets of a multi query, keyed by query name.
 */
public final class FqlResultSets {
  private final Map<String, JsonNode> resultSets;

  public FqlResultSets(JsonNode response) {
    // The result array may be wrapped in a "data" field
    if (!response.k() && response.a("data") != null) {
      response = response.a("data");
    }

    this.resultSets = Maps.a();

    // Each child's "name" keys its "fql_result_set". If two children share a name, the later one
    // replaces the earlier one.
    for (int i = 0; i < response.g(); i++) {
      JsonNode child = response.a(i);
      String name = JsonUtil.asString(child.a("name"));
      JsonNode childSet = child.a("fql_result_set");

      this.resultSets.put(name, childSet);
    }
  }

  /**
   * Returns null for a name that was not in the response.
   */
  public final JsonNode getResultSet(String queryName) {
    return this.resultSets.get(queryName);
  }
}
