/*
 * Static lookup of the Clock binding, which TimeModule supplies as the system wall clock.
 */
package com.facebook.common.time;

import com.facebook.inject.Injectable;

public final class ClockProvider {
  private ClockProvider() {
  }

  public static Clock getInstance(Injectable injector) {
    return injector.getInstance(Clock.class);
  }
}
