package com.facebook.http.perflogger;

import com.facebook.perf.PerfSessionLogger;
import com.facebook.http.modules.QueueTiming;

import java.util.Map;

import org.apache.http.HttpRequest;
import org.apache.http.protocol.HttpContext;

/**
 * Sent when a request begins staging. Records the request's URI, its
 * friendly name if one is set, and its queued time if one is known.
 *
 */
final class RequestStagedEvent extends NamedPerfEvent {
  private final HttpRequest request;
  private final HttpContext context;
  private final QueueTiming queueTiming;

  public RequestStagedEvent(PerfSessionLogger logger,
      HttpRequest request,
      HttpContext context,
      QueueTiming queueTiming) {
    super(logger, "HTTPRequestStaged");
    this.request = request;
    this.context = context;
    this.queueTiming = queueTiming;
  }

  @Override
  protected final void addStartFields(Map<String, String> fields) {
    super.addStartFields(fields);

    // The URI is always recorded; the friendly name and queued time are added only when present.
    fields.put("uri", request.getRequestLine().getUri());
    // A missing attribute leaves the field out rather than writing an empty value; a non-String
    // attribute fails the cast.
    String requestName =
        (String) context.getAttribute("fb_http_request_friendly_name");
    if (requestName != null) {
      fields.put("request_friendly_name", requestName);
    }

    if (queueTiming.hasQueuedTime()) {
      fields.put("queued_time", String.valueOf(queueTiming.getQueuedTime()));
    }
  }
}
