/*
 * Keeps the query text from GraphQlQuery alongside the id, so either form can be sent: the id as
 * createPersistedRequest's query_id, the text as createRequest's q.
 */
package com.facebook.graphql.persisted.query;

import com.facebook.graphql.request.GraphQlQuery;

/**
 * A GraphQL query that the server also knows by an id, so the id can be sent instead of the text.
 */
public class PersistedGraphQlQuery extends GraphQlQuery {
  /**
   * Stored as given; nothing here checks that it is non-null.
   */
  private final String persistedId;

  public PersistedGraphQlQuery(String name, String queryString, String persistedId) {
    super(name, queryString);
    this.persistedId = persistedId;
  }

  public String getPersistedId() {
    return persistedId;
  }
}
