/*
 * One shared instance serves every caller, and the injector is ignored.
 */
package com.facebook.http.modules;

import com.facebook.inject.Injectable;

/**
 * How long the current request waited in a queue before it started. The stack runs each request
 * on its caller's thread, with no queue of its own, so no queued time is known.
 */
public final class QueueTiming {
  private static final QueueTiming INSTANCE = new QueueTiming();

  public static QueueTiming getInstance(Injectable injector) {
    return INSTANCE;
  }

  public boolean hasQueuedTime() {
    return false;
  }

  public long getQueuedTime() {
    // Always 0, which hasQueuedTime's false marks as not a measurement.
    return 0;
  }
}
