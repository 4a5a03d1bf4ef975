/*
 * Binds both clock interfaces to method references, so each call to now() reads the platform clock
 * anew.
 */
package com.facebook.common.time;

import android.os.SystemClock;

import com.facebook.inject.AbstractModule;

public class TimeModule extends AbstractModule {
  @Override
  protected void configure() {
    bind(Clock.class).toInstance(System::currentTimeMillis);
    bind(MonotonicClock.class).toInstance(SystemClock::elapsedRealtime);
  }
}
