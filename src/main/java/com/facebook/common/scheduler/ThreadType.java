/*
 * Chooses where TaskScheduler runs a task: on a background thread or on the UI thread.
 */
package com.facebook.common.scheduler;

public enum ThreadType {
  BACKGROUND,
  /** The UI thread. */
  UI
}
