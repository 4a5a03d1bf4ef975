/*
 * An unchecked error that ScopeRegistry throws on a forbidden request or on an unmatched exit.
 */
package com.facebook.inject;

/**
 * Thrown when an object is requested from a scope it must not be captured in.
 */
public class ScopeException extends RuntimeException {
  public ScopeException(String message) {
    super(message);
  }
}
