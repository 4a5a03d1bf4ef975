/*
 * Scheduled thread pool that wraps every submitted or scheduled task in a tracked task before the
 * superclass sees it. Runnables become TrackedRunnableTask and callables TrackedCallableTask, each
 * given the current ExecutionTracker from the lazy provider and this class's simple name as a
 * label. The public constructor uses three core threads and a supplied thread factory; create uses
 * one core thread and the default factory.
 */
package com.facebook.common.executors;

import android.annotation.TargetApi;

import com.facebook.inject.LazyProvider;

import java.util.concurrent.Callable;
import java.util.concurrent.RunnableFuture;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.ScheduledThreadPoolExecutor;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.TimeUnit;

public class TracingScheduledExecutor extends ScheduledThreadPoolExecutor {
   /**
    * Label handed to every tracked task.
    */
   private static final String TAG = TracingScheduledExecutor.class.getSimpleName();
   private final LazyProvider<ExecutionTracker> tracker;

   private TracingScheduledExecutor(LazyProvider<ExecutionTracker> tracker) {
      super(1);
      this.tracker = tracker;
   }

   public TracingScheduledExecutor(ThreadFactory threadFactory, LazyProvider<ExecutionTracker> tracker) {
      super(3, threadFactory);
      this.tracker = tracker;
   }

   private <E> TrackedCallableTask<E> wrapCallable(Callable<E> callable) {
      // tracker.get() runs at wrap time, so the tracker is resolved on the first submission, not
      // at construction.
      return new TrackedCallableTask<>(callable, this.tracker.get(), TAG);
   }

   private TrackedRunnableTask wrapRunnable(Runnable runnable) {
      return new TrackedRunnableTask(runnable, this.tracker.get(), TAG);
   }

   public static TracingScheduledExecutor create(LazyProvider<ExecutionTracker> tracker) {
      return new TracingScheduledExecutor(tracker);
   }

   @Override
   @TargetApi(9)
   protected <T> RunnableFuture<T> newTaskFor(Runnable runnable, T value) {
      // Wrapped first, so the future the pool builds runs the tracked task rather than the raw
      // runnable.
      return super.newTaskFor(this.wrapRunnable(runnable), value);
   }

   @Override
   @TargetApi(9)
   protected <T> RunnableFuture<T> newTaskFor(Callable<T> callable) {
      return super.newTaskFor(this.wrapCallable(callable));
   }

   @Override
   public ScheduledFuture<?> schedule(Runnable command, long delay, TimeUnit unit) {
      return super.schedule(this.wrapRunnable(command), delay, unit);
   }

   @Override
   public <V> ScheduledFuture<V> schedule(Callable<V> callable, long delay, TimeUnit unit) {
      return super.schedule(this.wrapCallable(callable), delay, unit);
   }

   @Override
   public ScheduledFuture<?> scheduleAtFixedRate(Runnable command, long initialDelay, long period, TimeUnit unit) {
      // A periodic task is wrapped once here, and that same tracked task is rerun on each period.
      return super.scheduleAtFixedRate(this.wrapRunnable(command), initialDelay, period, unit);
   }

   @Override
   public ScheduledFuture<?> scheduleWithFixedDelay(Runnable command, long initialDelay, long delay, TimeUnit unit) {
      return super.scheduleWithFixedDelay(this.wrapRunnable(command), initialDelay, delay, unit);
   }
}
