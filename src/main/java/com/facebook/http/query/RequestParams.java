/*
 * Holds string parameters, where put overwrites any earlier value for the same key, and toJson
 * renders them as a flat JSON object of string fields.
 */
package com.facebook.http.query;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.node.JsonNodeFactory;
import com.fasterxml.jackson.databind.node.ObjectNode;
import com.google.common.collect.Maps;

import java.util.Map;

public final class RequestParams {
  private Map<String, String> params = Maps.newHashMap();

  public final JsonNode toJson() {
    ObjectNode queryMap = new ObjectNode(JsonNodeFactory.instance);

    // Fields follow the HashMap's iteration order, not the order they were put in.
    for (Map.Entry<String, String> entry : params.entrySet()) {
      queryMap.put(entry.getKey(), entry.getValue());
    }

    return queryMap;
  }

  public final void put(String param, String value) {
    this.params.put(param, value);
  }
}
