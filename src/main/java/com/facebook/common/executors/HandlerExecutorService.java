/*
 * Fills in TaskQueueExecutor's queue with a Handler: enqueue posts the task with its delay, and
 * dequeue removes every pending post of that same runnable.
 */
package com.facebook.common.executors;

import android.os.Handler;

/**
 * Runs its tasks on the thread of a Handler, queued in the Handler's message queue.
 */
public class HandlerExecutorService extends TaskQueueExecutor implements HandlerExecutor {
  private final Handler handler;

  public HandlerExecutorService(Handler handler) {
    this.handler = handler;
  }

  @Override
  protected void enqueue(Runnable task, long delayMillis) {
    handler.postDelayed(task, delayMillis);
  }

  @Override
  protected void dequeue(Runnable task) {
    handler.removeCallbacks(task);
  }
}
