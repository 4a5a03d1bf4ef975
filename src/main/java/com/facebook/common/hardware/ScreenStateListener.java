/*
 * Callbacks, one for each direction of a screen power change.
 */
package com.facebook.common.hardware;

/**
 * Hears the screen turn on and off.
 */
public interface ScreenStateListener {
  void onScreenOn();

  void onScreenOff();
}
