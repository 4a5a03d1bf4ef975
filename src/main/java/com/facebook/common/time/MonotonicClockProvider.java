/*
 * Static lookup of the MonotonicClock binding, suited to measuring intervals rather than
 * timestamps.
 */
package com.facebook.common.time;

import com.facebook.inject.Injectable;

public final class MonotonicClockProvider {
  private MonotonicClockProvider() {
  }

  public static MonotonicClock getInstance(Injectable injector) {
    return injector.getInstance(MonotonicClock.class);
  }
}
