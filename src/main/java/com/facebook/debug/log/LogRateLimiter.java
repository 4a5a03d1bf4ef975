/*
 * Wraps a RateLimiter on the wall clock, built with 5 and 60000. Each instance keeps its own
 * allowance, which all lines using that instance share.
 */
package com.facebook.debug.log;

import com.facebook.common.ratelimit.RateLimiter;
import com.facebook.common.time.Clock;

/**
 * Lets a frequent log line through at most a few times a minute.
 */
public final class LogRateLimiter {
  private static final Clock WALL_CLOCK = System::currentTimeMillis;
  private final RateLimiter rateLimiter = new RateLimiter(WALL_CLOCK, 5, 60000);

  public boolean tryAcquire() {
    return rateLimiter.tryAcquire();
  }
}
