/*
 * Holds one HTTP call: the request, its identifier, caller context and tag, its fallback, retry,
 * redirect, cancellation and priority settings, and the handler that turns the response into a T.
 * Fields are set only in the constructor and read only through getters. The constructor rejects
 * null in every field except caller context, tag and redirect handler, and HttpOperationBuilder
 * fills the retry, cancellation and redirect defaults before calling it.
 */
package com.facebook.http.modules;

import com.facebook.http.modules.retry.policy.RetryPolicy;
import com.facebook.http.protocol.CallerContext;
import com.facebook.http.protocol.FallbackPolicy;
import com.google.common.base.Preconditions;

import javax.annotation.Nullable;

import org.apache.http.client.RedirectHandler;
import org.apache.http.client.ResponseHandler;
import org.apache.http.client.methods.HttpUriRequest;

/**
 * Holds the request together with the handlers and policies used to execute it.
 */
public final class HttpOperation<T> {
  /**
   * Instances are created through {@link HttpOperationBuilder}.
   */
  HttpOperation(
      HttpUriRequest request,
      String identifier,
      CallerContext traceContext,
      String tag,
      FallbackPolicy fallbackPolicy,
      ResponseHandler<? extends T> responseHandler,
      RetryPolicy retryPolicy,
      RedirectHandler redirectHandler,
      RequestCancellation cancellation,
      RequestPriority priority) {
    // Each checkNotNull throws NullPointerException on null, so a builder left without a request,
    // identifier or response handler fails here.
    this.request = Preconditions.checkNotNull(request);
    this.identifier = Preconditions.checkNotNull(identifier);
    this.fallbackPolicy = Preconditions.checkNotNull(fallbackPolicy);
    // The traceContext argument is stored as callerContext and may be null.
    this.callerContext = traceContext;
    this.responseHandler = Preconditions.checkNotNull(responseHandler);
    this.tag = tag;
    this.retryPolicy = Preconditions.checkNotNull(retryPolicy);
    this.redirectHandler = redirectHandler;
    this.cancellation = Preconditions.checkNotNull(cancellation);
    this.priority = Preconditions.checkNotNull(priority);
  }

  public static <T> HttpOperationBuilder<T> newBuilder() {
    return new HttpOperationBuilder<T>();
  }

  private final HttpUriRequest request;
  private final String identifier;
  @Nullable
  private final CallerContext callerContext;
  @Nullable
  private final String tag;
  private final FallbackPolicy fallbackPolicy;
  private final ResponseHandler<? extends T> responseHandler;
  private final RetryPolicy retryPolicy;
  @Nullable
  private final RedirectHandler redirectHandler;
  private final RequestCancellation cancellation;
  private RequestPriority priority;

  public final HttpUriRequest getRequest() {
    return request;
  }

  public final String getIdentifier() {
    return identifier;
  }

  public final CallerContext getCallerContext() {
    return callerContext;
  }

  public final String getTag() {
    return tag;
  }

  public final FallbackPolicy getFallbackPolicy() {
    return fallbackPolicy;
  }

  public final ResponseHandler<? extends T> getResponseHandler() {
    return responseHandler;
  }

  public final RetryPolicy getRetryPolicy() {
    return retryPolicy;
  }

  /**
   * Null only when the constructor is called directly with null, because build() substitutes a
   * DefaultRedirectHandler.
   */
  public final RedirectHandler getRedirectHandler() {
    return redirectHandler;
  }

  /**
   * Returns the same RequestCancellation object given to the builder. A cancel() call on that
   * object is therefore visible here through its volatile flag.
   */
  public final RequestCancellation getCancellation() {
    return cancellation;
  }

  public final RequestPriority getPriority() {
    return priority;
  }
}
