package com.facebook.ui.frame;

import android.annotation.TargetApi;
import android.view.Choreographer;

/**
 * Declare a task that will be executed for the next frame.
 */
public abstract class FrameTask {

  private Runnable runnable;

  private Choreographer.FrameCallback frameCallback;

  /**
   * Subclasses should implement this method to define what the task actually does.
   */
  public abstract void runTask();

  /**
   * The object is built lazily and cached, so removeTask matches what postTask posted. The check
   * is not synchronized.
   */
  final Runnable getRunnable() {
    if (runnable == null) {
      runnable = new FrameTaskRunnable(this);
    }
    return runnable;
  }

  /**
   * Call this only on API 16 and above.
   */
  @TargetApi(16)
  final Choreographer.FrameCallback getFrameCallback() {
    if (frameCallback == null) {
      frameCallback = new ChoreographerCallback(this);
    }
    return frameCallback;
  }
}
