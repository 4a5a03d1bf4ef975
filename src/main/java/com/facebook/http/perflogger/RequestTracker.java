/*
 * Fans each request lifecycle event out to every listener from the providers, and allows at most
 * one final outcome: success, execute failure or body-read failure. Each outcome method first
 * checks isFinished and records its state in a finally block. Even when a listener throws, the
 * request therefore counts as finished, and any further outcome call fails with
 * IllegalStateException. The response passed to outcome callbacks is whatever setResponse stored
 * last, or null if it was never called.
 */
package com.facebook.http.perflogger;

import com.facebook.http.listener.RequestListener;
import com.facebook.http.listener.RequestListenerProvider;
import com.facebook.http.listener.RequestPhase;
import com.facebook.http.listener.RequestState;
import com.facebook.http.listener.capture.BodyCaptureListener;
import com.google.common.collect.ImmutableSet;
import com.google.common.annotations.VisibleForTesting;
import com.google.common.base.Preconditions;

import java.io.IOException;
import java.util.Set;

import org.apache.http.HttpRequest;
import org.apache.http.HttpResponse;
import org.apache.http.protocol.HttpContext;

/**
 * Responsible for alerting request listeners when protocol-level events
 * occur, ensuring that the final outcome is reported only once.
 *
 */
public final class RequestTracker {
  private final Set<RequestListener> listeners;
  private final Set<BodyCaptureListener> bodyCaptureListeners;
  private final boolean bodyCaptureRequired;

  /**
   * Null until an outcome is reported; failedPhase is set with it only for failures, and
   * isFinished checks that pairing.
   */
  private ReportState state;
  private RequestPhase failedPhase;
  private HttpRequest request;
  private HttpContext context;
  private HttpResponse response;

  public static RequestTracker create(HttpContext context, HttpRequest request,
      Set<RequestListenerProvider> listenerProviders) {
    ImmutableSet.Builder<RequestListener> builder = ImmutableSet.builder();
    // Providers may return null to opt out, and those are skipped; the ImmutableSet builder keeps
    // insertion order and drops listeners equal to ones already added.
    for (RequestListenerProvider provider : listenerProviders) {
      RequestListener listener = provider.getListener();
      if (listener != null) {
        builder.add(listener);
      }
    }
    return new RequestTracker(context, request, builder.build());
  }

  @VisibleForTesting
  private RequestTracker(HttpContext context, HttpRequest request, Set<RequestListener> listeners) {
    this.context = context;
    this.request = request;
    this.listeners = listeners;

    ImmutableSet.Builder<BodyCaptureListener> builder = ImmutableSet.builder();
    boolean bodyCaptureRequired = false;
    for (RequestListener listener : this.listeners) {
      if (listener instanceof BodyCaptureListener) {
        BodyCaptureListener bodyCaptureListener = (BodyCaptureListener) listener;
        // One listener requiring capture turns capture on for the whole request, while every
        // BodyCaptureListener is collected regardless.
        if (bodyCaptureListener.requiresBodyCapture()) {
          bodyCaptureRequired = true;
        }

        builder.add(bodyCaptureListener);
      }
    }

    bodyCaptureListeners = builder.build();
    this.bodyCaptureRequired = bodyCaptureRequired;
  }

  public final void reportBodyReadFailure(IOException exception) {
    Preconditions.checkState(!isFinished());
    try {
      for (RequestListener requestListener : listeners) {
        requestListener.onRequestFailed(RequestPhase.READ_RESPONSE_BODY,
            request, response, context, exception);
      }

    } finally {
      // Set in finally so a listener that throws still leaves the tracker finished; that exception
      // propagates and later listeners in the set are not called.
      state = ReportState.REPORTED_FAILURE;
      failedPhase = RequestPhase.READ_RESPONSE_BODY;
    }
  }

  /**
   * Start and sent notifications are not outcomes, so they neither check nor change the finished
   * state.
   */
  public final void reportRequestStart(HttpRequest request, HttpContext context) {
    for (RequestListener listener : listeners) {
      listener.onRequestBegin(request, context);
    }
  }

  public final void reportRequestSent(HttpRequest request, HttpContext context,
      RequestState requestState) {
    for (RequestListener listener : listeners) {
      listener.onRequestBeginWithState(request, context, requestState);
    }
  }

  /**
   * Stored for the outcome callbacks; reportResponseReceived does not keep its argument, so this
   * must be called separately before an outcome for listeners to see a response.
   */
  public final void setResponse(HttpResponse response) {
    this.response = response;
  }

  public final void reportResponseReceived(HttpResponse response, HttpContext context) {
    for (RequestListener listener : listeners) {
      listener.onResponseReceived(response, context);
    }
  }

  /**
   * Besides answering whether an outcome was reported, this asserts the state invariant: no state
   * means no failed phase, and a failure state needs a failed phase.
   */
  public final boolean isFinished() {
    if (state == null) {
      Preconditions.checkState(failedPhase == null);
    } else if (state == ReportState.REPORTED_FAILURE) {
      Preconditions.checkState(failedPhase != null);
    }

    return state != null;
  }

  public final void reportSuccess() {
    // A second outcome report of any kind fails here, before any listener is notified.
    Preconditions.checkState(!isFinished());
    try {
      for (RequestListener requestListener : listeners) {
        requestListener.onResponseFinished(response, context);
      }

      if (isBodyCaptureRequired()) {
        for (BodyCaptureListener bodyCaptureListener : bodyCaptureListeners) {
          // nothing is delivered to body capture listeners here
        }
      }

    } finally {
      state = ReportState.REPORTED_SUCCESS;
    }
  }

  public final void reportExecuteFailure(IOException e) {
    Preconditions.checkState(!isFinished());
    try {
      for (RequestListener requestListener : listeners) {
        requestListener.onRequestFailed(RequestPhase.HTTP_CLIENT_EXECUTE, request, response,
            context, e);
      }

    } finally {
      state = ReportState.REPORTED_FAILURE;
      failedPhase = RequestPhase.HTTP_CLIENT_EXECUTE;
    }
  }

  public final boolean isBodyCaptureRequired() {
    return bodyCaptureRequired;
  }
}
