/*
 * Wraps the throwable a failed load ended with, for the load callback.
 */
package com.facebook.orca.threadlist;

/**
 * Why a load of the thread list failed.
 */
public final class ThreadListLoadError {
  final Throwable cause;

  ThreadListLoadError(Throwable cause) {
    this.cause = cause;
  }
}
