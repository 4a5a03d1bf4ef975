package com.facebook.camera.views;

/**
 * FocusIndicatorView's hideFocus keeps the drawable, while its clearFocus removes it.
 */
public interface FocusIndicator {

  /** Begin auto focus */
  public void showFocus();
  /** Play an animation and cleanup */
  public void onFocusFinished();
  /** Just hide the indicator */
  public void hideFocus();
  /** Remove the indicator completely */
  public void clearFocus();

}
