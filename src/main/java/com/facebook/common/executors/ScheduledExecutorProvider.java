/*
 * Each get creates a TracingScheduledExecutor whose threads come from a NamedThreadFactory with a
 * "FbBaseModule Scheduled Thread #" prefix. Tasks are tracked by the lazily resolved execution
 * tracker.
 */
package com.facebook.common.executors;

import com.facebook.backgroundtasks.ExecutionTrackerProvider;
import com.facebook.inject.ForwardingInjector;

import java.util.concurrent.ScheduledExecutorService;

final class ScheduledExecutorProvider extends ForwardingInjector {
   private ScheduledExecutorService createScheduledExecutor() {
      return new TracingScheduledExecutor(new NamedThreadFactory("FbBaseModule Scheduled Thread #"), ExecutionTrackerProvider.getProvider(this));
   }

   @Override
   public final Object get() {
      return this.createScheduledExecutor();
   }
}
