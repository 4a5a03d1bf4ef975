/*
 * Collects named queries and serializes them as one JSON object that maps each query's name to its
 * rendered text.
 */
package com.facebook.http.query;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.node.JsonNodeFactory;
import com.fasterxml.jackson.databind.node.ObjectNode;
import com.google.common.collect.Lists;

import java.util.List;

public final class MultiQuery {
  private List<Query> queries = Lists.newArrayList();

  /**
   * Queries that share a name overwrite the earlier entry, so only the last one added with that
   * name is sent.
   */
  private JsonNode toJson() {
    ObjectNode queryMap = new ObjectNode(JsonNodeFactory.instance);

    for (Query query : this.queries) {
      queryMap.put(query.getName(), query.toString());
    }

    return queryMap;
  }

  public final MultiQuery addQuery(Query query) {
    // A name is required because it becomes the JSON key; the method returns this so calls can be
    // chained.
    if (query.getName() == null) {
      throw new IllegalArgumentException("Queries in a multi query must have a name,"
          + "use FqlHelper.newQuery(String name) to initialize your query instead");
    }

    this.queries.add(query);

    return this;
  }

  @Override
  public final String toString() {
    return toJson().toString();
  }
}
