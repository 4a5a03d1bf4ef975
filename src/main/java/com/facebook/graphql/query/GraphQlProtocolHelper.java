/*
 * Builds API requests for both query forms through one private method, writing the variables with
 * the shared ObjectMapper, and opens the JSON answer positioned at the value the caller wants. The
 * same mapper works in both directions, so its settings decide how variables are written and how
 * answers are read.
 */
package com.facebook.graphql.query;

import com.facebook.debug.log.DebugLog;
import com.facebook.graphql.request.GraphQlQuery;
import com.facebook.graphql.request.GraphQlQueryParams;
import com.facebook.http.protocol.ApiRequest;
import com.facebook.http.protocol.ApiResponseType;
import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.core.JsonToken;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.google.common.collect.ImmutableList;
import com.google.common.collect.Lists;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

/**
 * How GraphQL queries go to the API server: a POST of its {@code graphql} path naming the query
 * ({@code query_name}), with its text ({@code q}) or its persisted id ({@code query_id}), and its
 * variables as JSON ({@code query_params}).
 */
public class GraphQlProtocolHelper {
  private final ObjectMapper objectMapper;

  public GraphQlProtocolHelper(ObjectMapper objectMapper) {
    this.objectMapper = objectMapper;
  }

  public static String buildQueryString(GraphQlQuery query) {
    // Returns the stored text unchanged; nothing is added or escaped.
    return query.getQueryString();
  }

  public ApiRequest createRequest(String name, String queryString, ApiResponseType responseType,
      GraphQlQueryParams params) {
    return request(name, new BasicNameValuePair("q", queryString), responseType, params);
  }

  public ApiRequest createPersistedRequest(String name, String persistedId,
      GraphQlQueryParams params) {
    // Persisted requests always ask for a JSONPARSER response, while createRequest lets the caller
    // pick.
    return request(name, new BasicNameValuePair("query_id", persistedId),
        ApiResponseType.JSONPARSER, params);
  }

  private ApiRequest request(String name, NameValuePair query, ApiResponseType responseType,
      GraphQlQueryParams params) {
    // The form always starts with query_name and then the q or query_id pair, in that order.
    List<NameValuePair> form = Lists.newArrayList(new BasicNameValuePair("query_name", name), query);
    // With null params no query_params field is sent at all, not even an empty JSON object.
    if (params != null) {
      try {
        form.add(new BasicNameValuePair(
            "query_params", objectMapper.writeValueAsString(params.getParams())));
      } catch (IOException e) {
        // A write failure is rethrown unchecked, so the public create methods declare no
        // IOException.
        throw new UncheckedIOException(e);
      }
    }
    // The query name also names the ApiRequest; the method is always POST to the graphql path.
    return new ApiRequest(name, "POST", "graphql", ImmutableList.copyOf(form), responseType);
  }

  /**
   * A parser over the answer, stepped {@code depth} levels into it: each level is an object
   * whose first field's value is the next level.
   */
  public JsonParser createParser(String name, int depth, String body) throws IOException {
    JsonParser parser = objectMapper.getFactory().createParser(body);
    // Moves onto the first token, so a depth of zero returns the parser on the answer's root.
    parser.nextToken();
    for (int level = 0; level < depth; level++) {
      // Only each object's first field is followed and later fields are ignored. Example:
      // {"a":{"b":{...}}} at depth 2 passes a, then b, and returns on b's opening brace; an empty
      // object fails because its next token is END_OBJECT.
      if (parser.currentToken() != JsonToken.START_OBJECT
          || parser.nextToken() != JsonToken.FIELD_NAME) {
        throw new IOException("The answer to " + name + " is not " + depth + " levels deep");
      }
      // Steps onto the field's value, which the next pass must find to be an object, while the
      // last value may be of any type.
      parser.nextToken();
    }
    return parser;
  }

  public void log(String message) {
    // Logs at info level under this class through DebugLog.
    DebugLog.info(GraphQlProtocolHelper.class, message);
  }
}
