/*
 * Listening scheduled executor that can also schedule a runnable once after a delay, returning a
 * ScheduledListenableFuture.
 */
package com.facebook.common.executors;

import com.google.common.util.concurrent.ListeningScheduledExecutorService;

import java.util.concurrent.TimeUnit;

public interface ScheduledListeningExecutor extends ListeningScheduledExecutorService {
   ScheduledListenableFuture<?> scheduleWithDelay(Runnable runnable, long delay, TimeUnit unit);
}
