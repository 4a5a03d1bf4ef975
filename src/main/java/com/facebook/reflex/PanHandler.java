package com.facebook.reflex;

/**
 * Handles a pan on a native container: its state and the distance moved since the last call.
 */
public interface PanHandler {
  void onPan(ScrollState state, float dx, float dy);
}
