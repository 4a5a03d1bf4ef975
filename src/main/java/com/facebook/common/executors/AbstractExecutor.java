/*
 * Subclasses supply execute, and Guava's base builds submit and invokeAll on it. The lifecycle
 * methods keep the service always running: shutdown and awaitTermination throw, and the status
 * queries return false.
 */
package com.facebook.common.executors;

import com.google.common.util.concurrent.AbstractListeningExecutorService;

import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * A listening executor service over an execute method, which lives as long as the app and so
 * cannot be shut down.
 */
public abstract class AbstractExecutor extends AbstractListeningExecutorService {
  @Override
  public void shutdown() {
    throw new UnsupportedOperationException();
  }

  @Override
  public List<Runnable> shutdownNow() {
    throw new UnsupportedOperationException();
  }

  /**
   * Always false, so a caller that polls for termination never sees the service end.
   */
  @Override
  public boolean isShutdown() {
    return false;
  }

  @Override
  public boolean isTerminated() {
    return false;
  }

  @Override
  public boolean awaitTermination(long timeout, TimeUnit unit) {
    throw new UnsupportedOperationException();
  }
}
