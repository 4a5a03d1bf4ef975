/*
 * Adapts a FrameTask to Runnable for the Handler path by calling runTask when run.
 */
package com.facebook.ui.frame;

/* package */ final class FrameTaskRunnable implements Runnable {
  final FrameTask task;

  FrameTaskRunnable(final FrameTask task) {
    this.task = task;
  }

  @Override
  public void run() {
    System.nanoTime();
    this.task.runTask();
  }
}
