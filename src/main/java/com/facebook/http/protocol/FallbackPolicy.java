/*
 * A fallback policy with a single value: no fallback is needed.
 */
package com.facebook.http.protocol;

/**
 * Whether a request may be answered another way when the network fails.
 */
public enum FallbackPolicy {
  FALLBACK_NOT_REQUIRED
}
