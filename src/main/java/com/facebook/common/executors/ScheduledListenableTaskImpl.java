/*
 * Adds the RunnableFuture type to ScheduledListenableTask so it can be passed where a
 * RunnableFuture is expected; all behaviour is inherited. owner2 holds the same owner passed to
 * the superclass.
 */
package com.facebook.common.executors;

import android.annotation.TargetApi;

import java.util.concurrent.Callable;
import java.util.concurrent.RunnableFuture;

@TargetApi(9)
final class ScheduledListenableTaskImpl<V> extends ScheduledListenableTask<V> implements RunnableFuture<V> {
   final TaskQueueExecutor owner2;

   public ScheduledListenableTaskImpl(TaskQueueExecutor owner, Runnable runnable, V result) {
      super(owner, runnable, result);
      this.owner2 = owner;
   }

   public ScheduledListenableTaskImpl(TaskQueueExecutor owner, Callable callable) {
      super(owner, callable);
      this.owner2 = owner;
   }
}
