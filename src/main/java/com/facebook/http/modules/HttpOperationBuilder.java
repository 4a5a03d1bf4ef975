/*
 * Collects the parts of an HttpOperation through chained setters and assembles them in build(),
 * filling defaults for anything left unset. Fallback policy starts at FALLBACK_NOT_REQUIRED and
 * priority at CONSERVATIVE. Request, identifier and response handler have no default, so if any is
 * missing, build() fails inside the HttpOperation constructor.
 */
package com.facebook.http.modules;

import com.facebook.http.modules.retry.policy.DefaultRetryPolicy;
import com.facebook.http.modules.retry.policy.RetryPolicy;
import com.facebook.http.protocol.CallerContext;
import com.facebook.http.protocol.FallbackPolicy;

import org.apache.http.client.RedirectHandler;
import org.apache.http.client.ResponseHandler;
import org.apache.http.client.methods.HttpUriRequest;
import org.apache.http.impl.client.DefaultRedirectHandler;

public final class HttpOperationBuilder<T> {

  private HttpUriRequest request;
  private String identifier;
  private CallerContext callerContext;
  private String tag;
  private FallbackPolicy fallbackPolicy = FallbackPolicy.FALLBACK_NOT_REQUIRED;
  private ResponseHandler<? extends T> responseHandler;
  private RetryPolicy retryPolicy;
  private RedirectHandler redirectHandler;
  private RequestCancellation cancellation;
  private RequestPriority priority = RequestPriority.CONSERVATIVE;

  public final HttpOperationBuilder<T> setCancellation(RequestCancellation c) {
    cancellation = c;
    return this;
  }

  public final HttpOperationBuilder<T> setRetryPolicy(RetryPolicy r) {
    retryPolicy = r;
    return this;
  }

  public final HttpOperationBuilder setPriority(RequestPriority p) {
    priority = p;
    return this;
  }

  public final HttpOperationBuilder<T> setCallerContext(CallerContext tc) {
    callerContext = tc;
    return this;
  }

  public final HttpOperationBuilder<T> setFallbackPolicy(FallbackPolicy fp) {
    this.fallbackPolicy = fp;
    return this;
  }

  public final HttpOperationBuilder<T> setIdentifier(String identifier) {
    this.identifier = identifier;
    return this;
  }

  public final HttpOperationBuilder<T> setRedirectHandler(RedirectHandler rh) {
    redirectHandler = rh;
    return this;
  }

  public final HttpOperationBuilder<T> setResponseHandler(ResponseHandler<? extends T> rh) {
    responseHandler = rh;
    return this;
  }

  public final HttpOperationBuilder<T> setRequest(HttpUriRequest request) {
    this.request = request;
    return this;
  }

  public final HttpOperationBuilder<T> setTag(String tag) {
    this.tag = tag;
    return this;
  }

  public final HttpOperation<T> build() {
    // Defaults for retry policy and cancellation are written back into the builder fields. Calling
    // build() twice therefore yields operations that share one RetryPolicy and one
    // RequestCancellation, so cancelling one cancels the other.
    if (retryPolicy == null) {
      retryPolicy = new DefaultRetryPolicy();
    }

    if (cancellation == null) {
      cancellation = new RequestCancellation();
    }

    // The default redirect handler is kept in a local, so each build() without setRedirectHandler
    // gets its own new DefaultRedirectHandler.
    RedirectHandler rh = redirectHandler;
    if (rh == null) {
      rh = new DefaultRedirectHandler();
    }

    // refresh() runs on every build, including on a policy supplied by the caller or one reused
    // from an earlier build.
    retryPolicy.refresh();

    return new HttpOperation<T>(
      request,
      identifier,
      callerContext,
      tag,
      fallbackPolicy,
      responseHandler,
      retryPolicy,
      rh,
      cancellation,
      priority);
  }

}
