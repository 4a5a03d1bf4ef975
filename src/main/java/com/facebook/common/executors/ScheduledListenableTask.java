/*
 * Future for a task queued on a TaskQueueExecutor, backed by a ListenableFutureTask. Result
 * queries, listeners and run all go to that delegate. cancel first asks the owner to drop the task
 * through TaskQueueExecutor.removeTask, then cancels the delegate. The Delayed methods throw
 * UnsupportedOperationException, so ordering by time goes through DelayedTaskEntry, which pairs a
 * task with a time.
 */
package com.facebook.common.executors;

import com.google.common.util.concurrent.ForwardingFuture;
import com.google.common.util.concurrent.ListenableFuture;
import com.google.common.util.concurrent.ListenableFutureTask;

import java.util.concurrent.Callable;
import java.util.concurrent.Delayed;
import java.util.concurrent.Executor;
import java.util.concurrent.Future;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

class ScheduledListenableTask<V> extends ForwardingFuture<V> implements ListenableFuture<V>, Runnable, ScheduledFuture<V>, ScheduledListenableFuture<V> {
   final TaskQueueExecutor owner;
   private final ListenableFutureTask<V> delegate;

   public ScheduledListenableTask(TaskQueueExecutor owner, Runnable runnable, V result) {
      this.owner = owner;
      // For a runnable task, the given result is the value get returns after a successful run.
      this.delegate = ListenableFutureTask.create(runnable, result);
   }

   public ScheduledListenableTask(TaskQueueExecutor owner, Callable callable) {
      this.owner = owner;
      this.delegate = ListenableFutureTask.create(callable);
   }

   private static int unsupported() {
      throw new UnsupportedOperationException();
   }

   private ListenableFutureTask<V> getDelegate() {
      return this.delegate;
   }

   @Override
   protected final Future delegate() {
      return this.getDelegate();
   }

   @Override
   public final void addListener(Runnable listener, Executor executor) {
      this.getDelegate().addListener(listener, executor);
   }

   @Override
   public boolean cancel(boolean mayInterruptIfRunning) {
      // Removal comes before cancelling the delegate, so the owner's queue is updated even if the
      // delegate had already completed and cancel returns false.
      TaskQueueExecutor.removeTask(this.owner, this);
      return this.getDelegate().cancel(mayInterruptIfRunning);
   }

   @Override
   public int compareTo(Delayed other) {
      // Any attempt to order these tasks as Delayed, for example in a DelayQueue, throws.
      return unsupported();
   }

   @Override
   public long getDelay(TimeUnit unit) {
      throw new UnsupportedOperationException();
   }

   @Override
   public void run() {
      // Runs the wrapped work and completes this future with its result or exception.
      this.getDelegate().run();
   }
}
