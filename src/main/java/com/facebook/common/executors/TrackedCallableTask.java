/*
 * Wraps a Callable so that an ExecutionTracker records, under a tag, when the callable starts and
 * when it ends.
 */
package com.facebook.common.executors;

import java.util.concurrent.Callable;

/**
 * Calls a task with its run recorded by an {@link ExecutionTracker}.
 */
public class TrackedCallableTask<E> implements Callable<E> {
  private final Callable<E> task;
  private final ExecutionTracker tracker;
  private final String tag;

  public TrackedCallableTask(Callable<E> task, ExecutionTracker tracker, String tag) {
    this.task = task;
    this.tracker = tracker;
    this.tag = tag;
  }

  @Override
  public E call() throws Exception {
    long start = tracker.onStart(tag, task);
    try {
      return task.call();
    } finally {
      // Runs in finally so the end is recorded even when the task throws. onEnd gets the value
      // that onStart returned.
      tracker.onEnd(tag, task, start);
    }
  }
}
