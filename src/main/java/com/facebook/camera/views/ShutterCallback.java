package com.facebook.camera.views;

/**
 * Callbacks for shutter animation.
 */
public interface ShutterCallback {
  /**
   * Called by ShutterAnimatorListener when the shutter animation ends, at most once per
   * startClose.
   */
  public void onShutterClosed();
}
