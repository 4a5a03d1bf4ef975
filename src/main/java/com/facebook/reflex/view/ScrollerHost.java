package com.facebook.reflex.view;

import com.facebook.reflex.core.Scroller;

/**
 * Implemented by views that own a scroller whose scroll state changes they broadcast.
 */
public interface ScrollerHost {

  /**
   * Gets the scroller that this host should be broadcasting scroll
   * state changes.
   *
   * @return  the scroller provided by this host.
   */
  public Scroller getScroller();
}
