/*
 * Wraps the caller's name; toString returns it unchanged, including null.
 */
package com.facebook.location;

/**
 * Names the feature that asks for a location.
 */
public final class CallerContext2 {
  private final String callerName;

  public CallerContext2(String callerName) {
    this.callerName = callerName;
  }

  @Override
  public String toString() {
    return callerName;
  }
}
