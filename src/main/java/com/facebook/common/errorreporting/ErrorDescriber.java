/*
 * Implemented by parts of the app that return their own text about an error.
 */
package com.facebook.common.errorreporting;

/**
 * Adds what a part of the app knows to the description of an error.
 */
public interface ErrorDescriber {
  String describeError(Throwable throwable);
}
