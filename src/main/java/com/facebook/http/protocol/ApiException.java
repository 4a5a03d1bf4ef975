/*
 * Unchecked exception whose message carries the status prefix, so 404 and "Not found" give "HTTP
 * 404: Not found".
 */
package com.facebook.http.protocol;

/**
 * The API server answered a request with an error status.
 */
public class ApiException extends RuntimeException {
  private final int statusCode;

  public ApiException(int statusCode, String message) {
    super("HTTP " + statusCode + ": " + message);
    this.statusCode = statusCode;
  }

  public int getStatusCode() {
    return statusCode;
  }
}
