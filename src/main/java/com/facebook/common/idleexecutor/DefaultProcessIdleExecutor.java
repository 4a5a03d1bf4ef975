package com.facebook.common.idleexecutor;

import com.facebook.common.build.BuildInfo;
import com.facebook.common.executors.AbstractExecutor;
import com.facebook.common.scheduler.Priority;
import com.facebook.common.scheduler.Scheduler;

import java.util.concurrent.ExecutorService;

/**
 * An IdleExecutor that schedules each task to run on the given executor service
 * once the application is loaded and the UI is idle.
 */
public final class DefaultProcessIdleExecutor extends AbstractExecutor implements IdleExecutor {
  
  private final Scheduler scheduler;
  private final ExecutorService executorService;
  
  public DefaultProcessIdleExecutor(Scheduler scheduler, ExecutorService executorService) {
    this.scheduler = scheduler;
    this.executorService = executorService;
  }
  
  /**
   * Debug builds include the task class in the scheduled task name.
   */
  @Override
  public final void execute(Runnable r) {
    // Hands r to the scheduler at APPLICATION_LOADED_UI_IDLE priority, to run on executorService.
    // Only debug builds append r's class name, giving "DefaultProcessIdleExecutor-" followed by
    // that name.
    scheduler.schedule(
        BuildInfo.isDebugBuild() ? 
            "DefaultProcessIdleExecutor-".concat(r.getClass().getName()) : 
            "DefaultProcessIdleExecutor", 
        r, 
        Priority.APPLICATION_LOADED_UI_IDLE, 
        executorService);
  }
}
