/*
 * Wraps a caller's feature name, and toString returns that name unchanged.
 */
package com.facebook.http.protocol;

/**
 * Which feature of the app makes a request.
 */
public class CallerContext {
  private final String name;

  public CallerContext(String name) {
    this.name = name;
  }

  @Override
  public String toString() {
    return name;
  }
}
