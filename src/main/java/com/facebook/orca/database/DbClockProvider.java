package com.facebook.orca.database;

import com.facebook.common.time.Clock;
import com.facebook.inject.Injectable;

/**
 * The clock whose times the messages database stores.
 */
public final class DbClockProvider {
  private DbClockProvider() {
  }

  public static Clock getInstance(Injectable injector) {
    return injector.getAnnotatedInstance(Clock.class, NeedsDbClock.class);
  }
}
