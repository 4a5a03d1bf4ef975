/*
 * Two levels, declared in the order INTERACTIVE then CONSERVATIVE.
 */
package com.facebook.http.modules;

/**
 * How urgent a request is.
 */
public enum RequestPriority {
  INTERACTIVE,
  CONSERVATIVE
}
