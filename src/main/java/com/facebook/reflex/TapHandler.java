package com.facebook.reflex;

/**
 * Handles a tap on a native container, at container coordinates.
 */
public interface TapHandler {
  void onTap(float x, float y);
}
