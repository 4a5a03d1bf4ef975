/*
 * The app's own name for Guava's listenable scheduled future, returned by TaskQueueExecutor's
 * schedule methods.
 */
package com.facebook.common.executors;

import com.google.common.util.concurrent.ListenableScheduledFuture;

public interface ScheduledListenableFuture<V> extends ListenableScheduledFuture<V> {
}
