/*
 * Elapsed-time source that TimeModule binds to SystemClock.elapsedRealtime.
 */
package com.facebook.common.time;

/**
 * Milliseconds since boot; never jumps when the wall clock is changed.
 */
public interface MonotonicClock {
  long now();
}
