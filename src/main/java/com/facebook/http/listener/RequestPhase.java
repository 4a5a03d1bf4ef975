package com.facebook.http.listener;

/**
 * The exception-throwing step when a request can fail
 */
public enum RequestPhase {
  HTTP_CLIENT_EXECUTE("http_client_execute"),
  READ_RESPONSE_BODY("read_response_body");

  private final String mName;

  RequestPhase(String name) {
    this.mName = name;
  }

  /**
   * Returns a lowercase name such as "read_response_body" instead of the constant name.
   */
  @Override
  public final String toString() {
    return this.mName;
  }
}
