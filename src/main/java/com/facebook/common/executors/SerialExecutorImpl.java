/*
 * Queues wrapped tasks under the object lock. active holds the task handed to the delegate, and
 * each wrapper schedules the next task when it ends.
 */
package com.facebook.common.executors;

import java.util.ArrayDeque;
import java.util.Queue;
import java.util.concurrent.Executor;

/**
 * Hands its tasks to another executor one at a time: the next starts when the one before ends.
 */
public class SerialExecutorImpl implements SerialExecutor {
  private final Executor delegate;
  private final Queue<Runnable> tasks = new ArrayDeque<Runnable>();
  private Runnable active;

  public SerialExecutorImpl(Executor delegate) {
    this.delegate = delegate;
  }

  @Override
  public synchronized void execute(final Runnable task) {
    tasks.add(() -> {
      try {
        task.run();
      } finally {
        // Placed in finally so that a throwing task still moves the queue on; otherwise the later
        // tasks would never run.
        scheduleNext();
      }
    });
    // Starts the chain only when nothing is running; otherwise the running task's wrapper picks
    // this task up.
    if (active == null) {
      scheduleNext();
    }
  }

  private synchronized void scheduleNext() {
    active = tasks.poll();
    if (active != null) {
      delegate.execute(active);
    }
  }
}
