package com.facebook.reflex;

/**
 * Hears a scroller's position, velocity and the screen density it scrolls at.
 */
public interface ScrollListener {
  void onScroll(ScrollState state, float position, float velocity, float density);
}
