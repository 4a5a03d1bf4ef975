/*
 * Reads the reduced-timeout TriState on each call and returns a new config.
 */
package com.facebook.http.modules;

import com.facebook.common.util.TriState;
import com.facebook.http.annotations.IsReducedTimeoutEnabled;
import com.facebook.http.config.TimeoutConfig;
import com.facebook.inject.Injectable;

/**
 * The request timeouts: shorter while the reduced-timeout gatekeeper is on.
 */
public final class TimeoutConfigProvider {
  private TimeoutConfigProvider() {
  }

  public static TimeoutConfig getInstance(Injectable injector) {
    TriState reduced = injector.getInstance(TriState.class, IsReducedTimeoutEnabled.class);
    // asBoolean is given false as its fallback. Reduced means 10 s to connect and 30 s for data;
    // otherwise the limits are 20 s and 60 s.
    return reduced.asBoolean(false)
        ? new TimeoutConfig(10000, 30000)
        : new TimeoutConfig(20000, 60000);
  }
}
