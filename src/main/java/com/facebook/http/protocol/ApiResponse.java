/*
 * Holds a response's status code and raw body text and offers three views of the body.
 * readResponse and getBody return the string itself. getResponseNode parses a fresh Jackson tree
 * on every call. getJsonParser creates one streaming parser and keeps it.
 */
package com.facebook.http.protocol;

import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;

import java.io.IOException;
import java.io.UncheckedIOException;

/**
 * The server's answer to an {@link ApiRequest}: its status and its body, read as the request's
 * response type asks.
 */
public class ApiResponse {
  private final ApiRequest request;
  private final int statusCode;
  private final String body;
  private final ObjectMapper objectMapper;
  private JsonParser jsonParser;

  public ApiResponse(ApiRequest request, int statusCode, String body, ObjectMapper objectMapper) {
    this.request = request;
    this.statusCode = statusCode;
    this.body = body;
    this.objectMapper = objectMapper;
  }

  public int getStatusCode() {
    return statusCode;
  }

  /** Throws an {@link ApiException} unless the status is a success (2xx). */
  public void checkStatus() {
    // Only 200 through 299 pass: 204 returns normally, while 199, 300 and 404 throw with the
    // status and body.
    if (statusCode < 200 || statusCode >= 300) {
      throw new ApiException(statusCode, body);
    }
  }

  public String getBody() {
    return body;
  }

  public String readResponse() {
    return body;
  }

  public JsonNode getResponseNode() {
    try {
      // Each call parses the whole body again into a new tree, and a parse failure comes out as an
      // unchecked exception.
      return objectMapper.readTree(body);
    } catch (IOException e) {
      throw new UncheckedIOException(e);
    }
  }

  /** A parser over the body, positioned before its first token; the same one on each call. */
  public JsonParser getJsonParser() {
    // The parser is created on the first call and cached, so tokens read by one caller are already
    // consumed for the next.
    if (jsonParser == null) {
      try {
        jsonParser = objectMapper.getFactory().createParser(body);
      } catch (IOException e) {
        throw new UncheckedIOException(e);
      }
    }
    return jsonParser;
  }
}
