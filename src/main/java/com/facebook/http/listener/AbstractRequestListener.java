/*
 * Records the request, context and response handed to the RequestListener callbacks, then checks
 * in later callbacks that the same objects come back, compared by identity. A begin callback must
 * run first: onRequestBegin or onRequestBeginWithState. Subclasses that override these callbacks
 * must call super so the recorded fields stay current. The optional RequestState is kept for
 * subclasses to read through getState.
 */
package com.facebook.http.listener;

import com.google.common.base.Preconditions;

import java.io.IOException;

import javax.annotation.Nullable;

import org.apache.http.HttpRequest;
import org.apache.http.HttpResponse;
import org.apache.http.protocol.HttpContext;

public abstract class AbstractRequestListener implements RequestListener {
  private HttpRequest request;
  private HttpContext context;
  private HttpResponse response;
  private RequestState state;

  /**
   * Throws IllegalStateException while no request has been recorded, that is, before either begin
   * callback has run.
   */
  private HttpContext getCurrentContext() {
    Preconditions.checkState(request != null, "Did you forget to call super.beginRequest?");
    return this.context;
  }

  private HttpResponse getCurrentResponse() {
    return this.response;
  }

  protected final HttpRequest getCurrentRequest() {
    Preconditions.checkState(request != null, "Did you forget to call super.beginRequest?");
    return this.request;
  }

  @Override
  public void onRequestFailed(RequestPhase phase, HttpRequest httpRequest,
      @Nullable HttpResponse statusLine, HttpContext httpContext, IOException error) {
    Preconditions.checkState(error != null);
    Preconditions.checkState(getCurrentRequest() == httpRequest);
    Preconditions.checkState(getCurrentContext() == httpContext);
    // If no response was ever received, the stored response is null, so this check passes only
    // when the failure also reports a null response.
    Preconditions.checkState(getCurrentResponse() == statusLine);
  }

  @Override
  public void onRequestBegin(HttpRequest httpRequest, HttpContext httpContext) {
    Preconditions.checkState(httpRequest != null);
    Preconditions.checkState(httpContext != null);
    this.request = httpRequest;
    this.context = httpContext;
  }

  @Override
  public void onRequestBeginWithState(
      HttpRequest httpRequest, HttpContext httpContext, RequestState requestState) {
    this.request = httpRequest;
    this.context = httpContext;
    // A null state throws NullPointerException after request and context have already been
    // replaced.
    this.state = Preconditions.checkNotNull(requestState);
  }

  @Override
  public void onResponseReceived(HttpResponse statusLine, HttpContext httpContext) {
    this.response = statusLine;
    Preconditions.checkState(getCurrentContext() == httpContext);
  }

  public final RequestState getState() {
    return this.state;
  }

  @Override
  public void onResponseFinished(HttpResponse statusLine, HttpContext httpContext) {
    Preconditions.checkState(getCurrentResponse() == statusLine);
    Preconditions.checkState(getCurrentContext() == httpContext);
  }
}
