/*
 * Created at onRequestBegin and emitted when the body-read event starts or the request fails; on
 * emit, the status code stored by recordResponse goes out with the listener state's label and
 * status.
 */
package com.facebook.http.perflogger;

import com.facebook.perf.PerfSessionLogger;
import com.google.common.base.Preconditions;

import java.util.Map;

import org.apache.http.HttpResponse;
import org.apache.http.StatusLine;

/**
 * Covers the request exchange until the response is received. Records
 * the response status code, the HTTP stack and whether SPDY was used.
 *
 */
final class RequestExchangeEvent extends NamedPerfEvent {
  final PerformanceRequestListener session;

  /**
   * Stays 0 if no response was recorded, so a failure before the response emits status_code "0".
   */
  private int statusCode;

  public RequestExchangeEvent(
      PerformanceRequestListener session,
      PerfSessionLogger logger,
      String name) {
    super(logger, name);

    this.session = session;
  }

  public final void recordResponse(HttpResponse response) {
    Preconditions.checkNotNull(response);

    StatusLine statusLine = response.getStatusLine();
    Preconditions.checkNotNull(statusLine);
    statusCode = statusLine.getStatusCode();
  }

  @Override
  protected final void addEmitFields(Map<String, String> fields) {
    fields.put("status_code", String.valueOf(statusCode));

    String httpStack = "UNKNOWN";
    // A null label is reported as UNKNOWN rather than left out.
    if (session.getState().getLabel() != null) {
      httpStack = session.getState().getLabel();
    }
    fields.put("http_stack", httpStack);

    fields.put("using_spdy", session.getState().getStatus().toString());
  }
}
