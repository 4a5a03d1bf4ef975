/*
 * The only moment at which a TaskScheduler can be asked to run a task.
 */
package com.facebook.common.scheduler;

public enum TaskPriority {
  /**
   * Once the application has loaded and the UI thread has nothing left to do.
   */
  APPLICATION_LOADED_UI_IDLE_HIGH_PRIORITY
}
