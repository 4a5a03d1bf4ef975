/*
 * Implementers must supply getRequest and getResponse. The persisted pair defaults to no persisted
 * request and a disable that does nothing, so such methods send only full requests.
 */
package com.facebook.http.protocol;

/**
 * One API call: the request for its parameters, and the result read from the response.
 */
public interface ApiMethod<PARAMS, RESULT> {
  ApiRequest getRequest(PARAMS params);

  RESULT getResponse(PARAMS params, ApiResponse response) throws Exception;

  /** The request that names the call by a persisted id instead, or null when there is none. */
  default ApiRequest getPersistedRequest(PARAMS params) {
    return null;
  }

  /** Stops sending the persisted request, after the server refused it. */
  default void disablePersistedQuery(PARAMS params) {
  }
}
