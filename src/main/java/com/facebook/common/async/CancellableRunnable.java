/*
 * Skips the wrapped runnable if cancel came first; volatile makes a cancel from another thread
 * visible, but a run already under way is not stopped.
 */
package com.facebook.common.async;

/**
 * Runs the wrapped runnable unless it was cancelled first; a posted task that can be called off.
 */
public class CancellableRunnable implements Runnable {
  private final Runnable runnable;
  private volatile boolean cancelled;

  public CancellableRunnable(Runnable runnable) {
    this.runnable = runnable;
  }

  public void cancel() {
    cancelled = true;
  }

  @Override
  public void run() {
    if (!cancelled) {
      runnable.run();
    }
  }
}
