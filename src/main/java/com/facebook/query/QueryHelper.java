/*
 * Singleton helper that builds FQL GET requests and moves a streaming JSON parser to the row array
 * of the reply. A caller sends the request from createRequest, then passes the reply's parser to
 * validateResponse, which consumes tokens up to the data array so that the caller reads rows from
 * the same parser.
 */
package com.facebook.query;

import com.facebook.http.protocol.ApiException;
import com.facebook.http.protocol.ApiRequest;
import com.facebook.http.protocol.ApiResponseType;
import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.core.JsonToken;
import com.google.common.collect.ImmutableList;

import java.io.IOException;
import java.io.UncheckedIOException;

import org.apache.http.message.BasicNameValuePair;

/**
 * Sends FQL queries: a GET of the API's {@code fql} path with the query as {@code q}. The answer
 * is {@code {"data": [rows]}}, or {@code {"error": {...}}}.
 */
public final class QueryHelper {
  private static final QueryHelper INSTANCE = new QueryHelper();

  public static QueryHelper getInstance() {
    return INSTANCE;
  }

  public ApiRequest createRequest(String name, String query, ApiResponseType responseType) {
    return new ApiRequest(name, "GET", "fql",
        ImmutableList.of(new BasicNameValuePair("q", query)), responseType);
  }

  /**
   * Checks the answer and moves the parser onto the start of its row array, where the caller
   * reads the rows; an error answer throws an {@link ApiException}.
   */
  public void validateResponse(JsonParser parser) {
    try {
      if (parser.nextToken() != JsonToken.START_OBJECT) {
        throw new ApiException(200, "An FQL answer is a JSON object");
      }
      // Top-level fields are read in order, and any field other than data or error has its value
      // skipped; skipChildren does nothing for a scalar. For example, {"x":1,"data":[...]} skips x
      // and stops on the "[" of data.
      while (parser.nextToken() == JsonToken.FIELD_NAME) {
        String field = parser.currentName();
        JsonToken value = parser.nextToken();
        if (field.equals("data") && value == JsonToken.START_ARRAY) {
          return;
        }
        if (field.equals("error")) {
          throw new ApiException(200, parser.readValueAsTree().toString());
        }
        parser.skipChildren();
      }
      throw new ApiException(200, "An FQL answer has no data");
    } catch (IOException e) {
      // Parser I/O failures surface as unchecked exceptions, so callers need not declare
      // IOException.
      throw new UncheckedIOException(e);
    }
  }
}
