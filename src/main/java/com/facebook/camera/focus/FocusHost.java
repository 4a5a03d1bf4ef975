/*
 * Callbacks through which FocusManager asks its host to start, reset or cancel focus.
 */
package com.facebook.camera.focus;

public interface FocusHost {
  void startFocus(FocusTrigger trigger);
  boolean resetFocus();
  void onFocusCancelled();
}
