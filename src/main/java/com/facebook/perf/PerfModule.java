/*
 * Registers one shared PerfLoggerFactory with the injector, built on the MonotonicClock that
 * TimeModule provides. TimeModule is required here so that the clock binding can be resolved.
 */
package com.facebook.perf;

import com.facebook.common.time.MonotonicClock;
import com.facebook.common.time.TimeModule;
import com.facebook.inject.AbstractModule;
import com.facebook.inject.AbstractProvider;

public class PerfModule extends AbstractModule {
  @Override
  protected void configure() {
    require(TimeModule.class);
    bind(PerfLoggerFactory.class).toProvider(new AbstractProvider() {
      @Override
      public Object get() {
        return new PerfLoggerFactory(getInstanceOf(MonotonicClock.class));
      }
    }).asSingleton();
  }
}
