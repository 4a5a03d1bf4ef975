/*
 * Stores per-request tracking values inside a request's own HttpParams under fixed keys: a string
 * identifier and a sampled flag. Every method throws NullPointerException on a null request.
 * getRequestIdentifier returns null when no identifier was set, and isSampled returns false when
 * no flag was set.
 */
package com.facebook.http.modules;

import com.google.common.base.Preconditions;

import org.apache.http.HttpRequest;

public final class HttpRequestParams {

  public static String getRequestIdentifier(HttpRequest request) {
    Preconditions.checkNotNull(request);
    return (String) request.getParams().getParameter("fb_user_request_identifier");
  }

  public static void setRequestIdentifier(HttpRequest request, String requestIdentifier) {
    Preconditions.checkNotNull(request);
    request.getParams().setParameter("fb_user_request_identifier", requestIdentifier);
  }

  public static void setSampled(HttpRequest request, boolean sampled) {
    Preconditions.checkNotNull(request);
    request.getParams().setBooleanParameter("fb_user_request_is_sampled", sampled);
  }

  public static boolean isSampled(HttpRequest request) {
    Preconditions.checkNotNull(request);
    return request.getParams().getBooleanParameter("fb_user_request_is_sampled", false);
  }

}
