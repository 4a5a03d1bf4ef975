/*
 * Turns request lifecycle callbacks into a chain of performance events and keeps at most one
 * current event open at a time. onRequestBeginWithState creates the session logger, publishes it
 * in the HttpContext and starts the staged event. onRequestBegin then starts the exchange event,
 * and onResponseReceived records the response on it and starts the body-read event.
 * onResponseFinished or onRequestFailed closes whatever is current. Starting a new event first
 * emits the previous one as a success, so each stage ends where the next one begins.
 */
package com.facebook.http.perflogger;

import com.facebook.perf.PerfLoggerFactory;
import com.facebook.perf.PerfSessionLogger;
import com.facebook.http.listener.AbstractRequestListener;
import com.facebook.http.listener.RequestPhase;
import com.facebook.http.listener.RequestState;
import com.facebook.http.modules.HttpRequestParams;
import com.facebook.http.modules.QueueTiming;
import com.google.common.base.Preconditions;

import java.io.IOException;

import javax.annotation.Nullable;

import org.apache.http.HttpRequest;
import org.apache.http.HttpResponse;
import org.apache.http.protocol.HttpContext;

/**
 * Tracks and emits performance logging messages about the request as it
 * transitions a series of stages.
 *
 */
public final class PerformanceRequestListener extends AbstractRequestListener {
  private final PerfLoggerFactory loggerFactory;
  private final QueueTiming queueTiming;

  /**
   * The event started last and not yet emitted; null before the first stage and after the request
   * finishes or fails, so startEvent then has nothing to close.
   */
  private PerfEvent currentEvent;
  /**
   * Set only in onRequestBeginWithState, so that callback has to run before any other stage that
   * builds an event from it.
   */
  private PerfSessionLogger sessionLogger;

  public PerformanceRequestListener(PerfLoggerFactory loggerFactory, QueueTiming queueTiming) {
    this.loggerFactory = loggerFactory;
    this.queueTiming = queueTiming;
  }

  @Nullable
  public static PerfSessionLogger getSessionLogger(HttpContext context) {
    return (PerfSessionLogger) context.getAttribute(
      "fb_http_session_performance_logger");
  }

  private PerfEvent startEvent(PerfEvent nextEvent) {
    // The previous event must still be running (started and not yet emitted), otherwise checkState
    // throws IllegalStateException before the new event starts.
    if (currentEvent != null) {
      Preconditions.checkState(!currentEvent.isIdle());
      currentEvent.finishSuccess();
    }

    currentEvent = nextEvent;
    currentEvent.start();
    return currentEvent;
  }

  @Override
  public final void onRequestFailed(RequestPhase phase,
      HttpRequest request,
      @Nullable HttpResponse response,
      HttpContext context,
      IOException ex) {
    super.onRequestFailed(phase, request, response, context, ex);
    // A null ex is emitted as a success; clearing the field afterwards keeps a later startEvent
    // from emitting this event a second time.
    currentEvent.finish(ex);
    currentEvent = null;
  }

  @Override
  public final void onRequestBegin(HttpRequest request, HttpContext ctx) {
    super.onRequestBegin(request, ctx);

    startEvent(new RequestExchangeEvent(this, sessionLogger, "HTTPRequestExchange"));
  }

  @Override
  public final void onRequestBeginWithState(HttpRequest request, HttpContext context,
      RequestState requestState) {
    super.onRequestBeginWithState(request, context, requestState);

    sessionLogger = new PerfSessionLogger(
        loggerFactory, HttpRequestParams.isSampled(request),
        HttpRequestParams.getRequestIdentifier(request));

    context.setAttribute("fb_http_session_performance_logger", sessionLogger);

    startEvent(new RequestStagedEvent(sessionLogger, request, context, queueTiming));
  }

  @Override
  public final void onResponseReceived(HttpResponse response, HttpContext context) {
    super.onResponseReceived(response, context);
    ((RequestExchangeEvent) currentEvent).recordResponse(response);
    // The cast above needs the exchange event from onRequestBegin to be current; the status code
    // it stored is emitted when this startEvent closes it.
    startEvent(new ResponseBodyReadEvent(this, sessionLogger, "HTTPResponseBodyRead"));
  }

  @Override
  public final void onResponseFinished(HttpResponse response, HttpContext context) {
    super.onResponseFinished(response, context);

    currentEvent.finishSuccess();
    currentEvent = null;
  }
}
