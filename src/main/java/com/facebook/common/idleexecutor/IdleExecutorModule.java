/*
 * Module for IdleExecutor whose configuration only installs the scheduler module it depends on.
 */
package com.facebook.common.idleexecutor;

import com.facebook.common.scheduler.SchedulerModule;
import com.facebook.inject.AbstractModule;

/**
 * A module class for IdleExecutor.
 */
public class IdleExecutorModule extends AbstractModule {

  @Override
  protected final void configure() {
    install(SchedulerModule.class);
  }
}
