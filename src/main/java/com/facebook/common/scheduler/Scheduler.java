/*
 * Schedules a named task for a Priority moment on an executor the caller chooses.
 */
package com.facebook.common.scheduler;

import java.util.concurrent.ExecutorService;

public interface Scheduler {
  /**
   * Hands the task to the executor when the priority's moment has come.
   */
  void schedule(String name, Runnable task, Priority priority, ExecutorService executor);
}
