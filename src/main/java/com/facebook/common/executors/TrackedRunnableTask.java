/*
 * Wraps a Runnable so that an ExecutionTracker records, under a tag, when the runnable starts and
 * when it ends.
 */
package com.facebook.common.executors;

/**
 * Runs a task with its run recorded by an {@link ExecutionTracker}.
 */
public class TrackedRunnableTask implements Runnable {
  private final Runnable task;
  private final ExecutionTracker tracker;
  private final String tag;

  public TrackedRunnableTask(Runnable task, ExecutionTracker tracker, String tag) {
    this.task = task;
    this.tracker = tracker;
    this.tag = tag;
  }

  @Override
  public void run() {
    long start = tracker.onStart(tag, task);
    try {
      task.run();
    } finally {
      // Runs in finally, so onEnd still gets the start value when the task throws.
      tracker.onEnd(tag, task, start);
    }
  }
}
