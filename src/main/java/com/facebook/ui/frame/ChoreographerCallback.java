/*
 * Adapts a FrameTask to Choreographer.FrameCallback; it ignores the frame time and runs runTask
 * whenever the callback fires.
 */
package com.facebook.ui.frame;

import android.view.Choreographer;

/* package */ final class ChoreographerCallback implements Choreographer.FrameCallback {
  final FrameTask task;

  ChoreographerCallback(final FrameTask task) {
    this.task = task;
  }

  @Override
  public void doFrame(final long frameTime) {
    this.task.runTask();
  }
}
