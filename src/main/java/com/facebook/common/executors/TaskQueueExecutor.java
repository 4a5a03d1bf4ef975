/*
 * Builds the scheduled-executor API on two subclass hooks. Every schedule call wraps its work in a
 * ScheduledListenableTaskImpl bound to this executor, enqueues it with the delay in milliseconds,
 * and returns it as the future; plain execute enqueues the raw runnable at once.
 */
package com.facebook.common.executors;

import java.util.concurrent.Callable;
import java.util.concurrent.TimeUnit;

/**
 * A scheduled executor over a queue of tasks that a subclass runs: every task is a
 * {@link ScheduledListenableTask}, and cancelling one takes it off the queue. It cannot be shut
 * down.
 */
public abstract class TaskQueueExecutor extends AbstractExecutor
    implements ScheduledListeningExecutor {
  /**
   * Queues the task to run after the delay.
   */
  protected abstract void enqueue(Runnable task, long delayMillis);

  protected abstract void dequeue(Runnable task);

  /**
   * A package-visible static entry that lets a task reach its executor's protected dequeue.
   */
  static void removeTask(TaskQueueExecutor executor, ScheduledListenableTask<?> task) {
    executor.dequeue(task);
  }

  private <V> ScheduledListenableTask<V> schedule(ScheduledListenableTask<V> task, long delay,
      TimeUnit unit) {
    // unit.toMillis truncates, so 1500 microseconds becomes 1 ms, and any delay under 1 ms runs at
    // once.
    enqueue(task, unit.toMillis(delay));
    return task;
  }

  @Override
  public void execute(Runnable command) {
    enqueue(command, 0);
  }

  @Override
  public ScheduledListenableFuture<?> schedule(Runnable command, long delay, TimeUnit unit) {
    return schedule(new ScheduledListenableTaskImpl<Void>(this, command, null), delay, unit);
  }

  @Override
  public <V> ScheduledListenableFuture<V> schedule(Callable<V> callable, long delay, TimeUnit unit) {
    return schedule(new ScheduledListenableTaskImpl<V>(this, callable), delay, unit);
  }

  @Override
  public ScheduledListenableFuture<?> scheduleWithDelay(Runnable runnable, long delay,
      TimeUnit unit) {
    return schedule(runnable, delay, unit);
  }

  @Override
  public ScheduledListenableFuture<?> scheduleAtFixedRate(Runnable command, long initialDelay,
      long period, TimeUnit unit) {
    // Repeating schedules are not offered; both the fixed-rate and fixed-delay calls throw.
    throw new UnsupportedOperationException();
  }

  @Override
  public ScheduledListenableFuture<?> scheduleWithFixedDelay(Runnable command, long initialDelay,
      long delay, TimeUnit unit) {
    throw new UnsupportedOperationException();
  }
}
