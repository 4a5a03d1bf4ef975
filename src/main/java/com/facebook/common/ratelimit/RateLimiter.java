package com.facebook.common.ratelimit;

import com.facebook.common.time.Clock;

import javax.annotation.concurrent.ThreadSafe;

/**
 * A simple rate limiter based on the "Token Bucket Algorithm".
 *
 * <p>The bucket holds at most {@code capacity} tokens. Each successful acquire consumes one
 * token. When fewer than one token is left, nothing can be acquired until more tokens become
 * available.
 *
 * <p>Tokens become available over time at a rate of capacity / interval. For example, a bucket
 * with a capacity of 2000 per minute will gain 2000/60 = 33 tokens per second. The bucket can
 * never grow over the maximum capacity.
 */
@ThreadSafe
public final class RateLimiter {
  private final Clock clock;
  private final int capacity;
  /**
   * Both capacity and intervalMillis feed the per-millisecond rate capacity / intervalMillis. For
   * example, 10 per 1000 ms gives 0.01 tokens per ms.
   */
  private final long intervalMillis;

  /**
   * The number of currently available tokens.
   */
  private double tokens;

  /**
   * The last time the bucket was refilled.
   */
  private long lastRefillTime;

  /**
   * Creates a rate limited bucket implementation.
   *
   * @param clock Clock used to perform refills based on time
   * @param capacity the maximum number of tokens in the bucket
   * @param intervalMillis the interval in milliseconds apply the capacity to. For example, if the
   *     capacity is 10, and the interval is 1000, then the rate is 10/1000 = 1 token/100ms
   */
  public RateLimiter(Clock clock, int capacity, long intervalMillis) {
    this.clock = clock;
    this.capacity = capacity;
    this.intervalMillis = intervalMillis;

    // Initialize our bucket with the default capacity.
    tokens = capacity;
  }

  /**
   * Checks if the rate limiter can acquire from the bucket.
   */
  public boolean canAcquire() {
    synchronized(this) {
      // This computes the refill without storing it and without applying the capacity cap, so it
      // consumes nothing and changes no state. For example, 250 ms at 10 per 1000 ms adds 2.5
      // tokens.
      double tokensToAdd = (clock.now() - lastRefillTime) * ((double) capacity / intervalMillis);
      return tokens + tokensToAdd >= 1;
    }
  }

  /**
   * Attempts to acquire one token from the rate limiter bucket.
   *
   * In the case that there was a token available (after refilling), it is consumed and
   * `true` is returned. Otherwise `false` is returned and no token is consumed.
   *
   * @return true if the rate limiter was able to acquire the token.
   */
  public boolean tryAcquire() {
    synchronized(this) {
      // Refill the bucket based on how much time has elapsed since the last refill.
      long now = clock.now();
      long diffMs = now - lastRefillTime;
      // The time is stamped before the outcome is known, even when the acquire fails. This ensures
      // each elapsed interval is credited only once.
      lastRefillTime = now;

      // Perform a refill based on the amount of time since our last refill.
      tokens += diffMs * ((double) capacity / intervalMillis);

      // Cap it at the maximum capacity.
      if (tokens > capacity) {
        // The cap is applied before spending, so after a long idle period at most capacity
        // acquires can succeed back to back.
        tokens = (double) capacity;
      }

      // Is there a whole token left?
      if (tokens < 1) {
        // Fractional tokens are kept, so 0.5 left plus 50 ms at 0.01 per ms reaches exactly 1 and
        // succeeds.
        return false;
      }

      // Tokens used!
      tokens -= 1.0;
      return true;
    }
  }
}
