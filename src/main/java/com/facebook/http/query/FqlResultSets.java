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
    if (!response.isArray() && response.get("data") != null) {
      response = response.get("data");
    }

    this.resultSets = Maps.newHashMap();

    // Each child's "name" keys its "fql_result_set". If two children share a name, the later one
    // replaces the earlier one.
    for (int i = 0; i < response.size(); i++) {
      JsonNode child = response.get(i);
      String name = JsonUtil.asString(child.get("name"));
      JsonNode childSet = child.get("fql_result_set");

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
