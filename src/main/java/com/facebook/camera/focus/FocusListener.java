/*
 * Base for focus observers: onFocusStart marks the start of a run, and the camera's autofocus
 * callback passes only its success flag on to onFocusResult.
 */
package com.facebook.camera.focus;

import android.hardware.Camera;

/**
 * Hears a focus run start and, as the camera's autofocus callback, its result.
 */
public abstract class FocusListener implements Camera.AutoFocusCallback {
  public abstract void onFocusStart();

  public abstract void onFocusResult(boolean success);

  @Override
  public void onAutoFocus(boolean success, Camera camera) {
    onFocusResult(success);
  }
}
