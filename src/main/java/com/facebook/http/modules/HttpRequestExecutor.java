/*
 * Request listener that times each request from its begin callback to its finish or failure
 * callback. It records one line per outcome in HttpDiagnostics.
 */
package com.facebook.http.modules;

import com.facebook.common.time.Clock;
import com.facebook.http.listener.AbstractRequestListener;
import com.facebook.http.listener.RequestPhase;
import com.facebook.http.listener.RequestState;

import java.io.IOException;

import javax.annotation.Nullable;

import org.apache.http.HttpRequest;
import org.apache.http.HttpResponse;
import org.apache.http.protocol.HttpContext;

/**
 * Writes each request the stack runs to the network log: its method, address, outcome and how
 * long it took.
 */
class HttpRequestExecutor extends AbstractRequestListener {
  private final ConnectionSource connectionSource;
  private final HttpRequestFactory requestFactory;
  private final Clock clock;
  private final HttpDiagnostics diagnostics;
  /**
   * Time of the latest begin callback this instance received; log subtracts it from the clock's
   * current time.
   */
  private long startTime;

  HttpRequestExecutor(ConnectionSource connectionSource, HttpRequestFactory requestFactory,
      Clock clock, HttpDiagnostics diagnostics) {
    this.connectionSource = connectionSource;
    this.requestFactory = requestFactory;
    this.clock = clock;
    this.diagnostics = diagnostics;
  }

  @Override
  public void onRequestBeginWithState(HttpRequest request, HttpContext context, RequestState state) {
    super.onRequestBeginWithState(request, context, state);
    startTime = clock.now();
  }

  @Override
  public void onResponseFinished(HttpResponse response, HttpContext context) {
    super.onResponseFinished(response, context);
    // Only the status code is logged. For example, a GET that ends with 200 after 150 ms records
    // its method, URI, "200" and "150 ms".
    log(String.valueOf(response.getStatusLine().getStatusCode()));
  }

  @Override
  public void onRequestFailed(RequestPhase phase, HttpRequest request,
      @Nullable HttpResponse response, HttpContext context, IOException error) {
    super.onRequestFailed(phase, request, response, context, error);
    // The outcome names the failed phase and the exception's string form.
    log("failed in " + phase + ": " + error);
  }

  private void log(String outcome) {
    // The method and URI come from the request line of getCurrentRequest() and are joined with
    // single spaces.
    diagnostics.record(getCurrentRequest().getRequestLine().getMethod() + " "
        + getCurrentRequest().getRequestLine().getUri() + " " + outcome + " "
        + (clock.now() - startTime) + " ms");
  }
}
