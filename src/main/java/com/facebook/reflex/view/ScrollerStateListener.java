/*
 * Adapts the scroller listener interface to a list, forwarding each report's state, velocity and
 * density to its dispatchScrollState with a position of 0.
 */
package com.facebook.reflex.view;

import com.facebook.reflex.ScrollListener;
import com.facebook.reflex.ScrollState;

/**
 * Hands a Reflex list's scroller reports to the list.
 */
class ScrollerStateListener implements ScrollListener {
  private final ReflexListView list;

  ScrollerStateListener(ReflexListView list) {
    this.list = list;
  }

  @Override
  public void onScroll(ScrollState state, float position, float velocity, float density) {
    list.dispatchScrollState(state, 0f, velocity, density);
  }
}
