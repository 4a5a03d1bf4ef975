package com.facebook.http.listener;

import java.io.IOException;

import javax.annotation.Nullable;

import org.apache.http.HttpRequest;
import org.apache.http.HttpResponse;
import org.apache.http.protocol.HttpContext;

/**
 * Provides access to the lifecycle of HTTP Requests
 */
public interface RequestListener {
  /**
   * Called if the initial HttpClient#execute call fails, or if reading the response body fails.
   * @param phase What phase the request failed in (returned from execute, or while reading body)
   * @param request The request that failed
   * @param statusLine The response, or null if it hasn't been received yet.
   * @param context Context of request
   * @param error The actual IOException that caused the request to fail.
   */
  public void onRequestFailed(RequestPhase phase, HttpRequest request,
      @Nullable HttpResponse statusLine, HttpContext context, IOException error);

  /**
   * Called when a request is about to start.
   * @param request The request to be executed
   * @param context Context of request
   */
  public void onRequestBegin(HttpRequest request, HttpContext context);

  /**
   * Called when a request is just about to start - passes a mutable state to allow storing counters
   * and metadata that is readable in other stages of the request
   */
  public void onRequestBeginWithState(HttpRequest request, HttpContext context, RequestState state);

  /**
   * Called when Http Client has returned from the execute call,
   * the response bytes have not been read at this point.
   * @param statusLine - The response object
   */
  public void onResponseReceived(HttpResponse statusLine, HttpContext context);

  /**
   * Called when response body bytes have been read.
   * @param response -- (same response as passed to onResponseReceived)
   */
  public void onResponseFinished(HttpResponse response, HttpContext context);
}
