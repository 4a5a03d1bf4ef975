/*
 * Binds one shared DefaultTaskScheduler whose background executor comes from
 * DefaultExecutorServiceProvider. It requires ExecutorsModule so that this provider's binding is
 * present.
 */
package com.facebook.common.scheduler;

import com.facebook.common.executors.DefaultExecutorServiceProvider;
import com.facebook.common.executors.ExecutorsModule;
import com.facebook.inject.AbstractModule;
import com.facebook.inject.AbstractProvider;

public class SchedulerModule extends AbstractModule {
  @Override
  protected void configure() {
    require(ExecutorsModule.class);
    bind(DefaultTaskScheduler.class).toProvider(new AbstractProvider() {
      @Override
      public Object get() {
        return new DefaultTaskScheduler(DefaultExecutorServiceProvider.getInstance(this));
      }
    }).asSingleton();
  }
}
