/*
 * Keeps no count, so refresh has nothing to reset and does nothing.
 */
package com.facebook.http.modules.retry.policy;

/**
 * Leaves retries to the HTTP client's retry handler, which sends a failed request again up to
 * three times; there is nothing to start over.
 */
public class DefaultRetryPolicy implements RetryPolicy {
  @Override
  public void refresh() {
  }
}
