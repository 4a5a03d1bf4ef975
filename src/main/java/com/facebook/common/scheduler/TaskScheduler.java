/*
 * Schedules a named task for a TaskPriority moment on the kind of thread a ThreadType picks.
 */
package com.facebook.common.scheduler;

public interface TaskScheduler {
  /**
   * Runs the task on a thread of the type when the priority's moment has come.
   */
  void schedule(String name, Runnable task, TaskPriority priority, ThreadType threadType);
}
