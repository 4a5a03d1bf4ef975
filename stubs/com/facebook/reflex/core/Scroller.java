// Stand-in for the native renderer behind com.facebook.reflex.core (not rebuilt): a scroller over a
// viewport widget and the content widget attached to it. It moves at once to where it is sent,
// within the content, and tells its listener; it runs no flings.
package com.facebook.reflex.core;

import com.facebook.reflex.ScrollListener;
import com.facebook.reflex.ScrollState;

public class Scroller {
  private final BackingWidget viewport = new BackingWidget();
  private BackingWidget content;
  private ScrollListener listener;
  private Scrollbar scrollbar;
  private float position;
  private float anchor;
  private float maxFlingVelocity = Float.POSITIVE_INFINITY;
  private float density = 1f;

  public void setScrollListener(ScrollListener listener) {
    this.listener = listener;
  }

  public BackingWidget getViewport() {
    return viewport;
  }

  public void attach(BackingWidget content) {
    this.content = content;
  }

  public BackingWidget getContent() {
    return content;
  }

  public float getPosition() {
    return position;
  }

  public void setAnchor(float anchor) {
    this.anchor = anchor;
  }

  public void setMaxFlingVelocity(float maxFlingVelocity) {
    this.maxFlingVelocity = maxFlingVelocity;
  }

  public void setScrollbar(Scrollbar scrollbar) {
    this.scrollbar = scrollbar;
  }

  /** Moves to the position, kept between minimum and maximum, over no time. */
  public void scrollTo(float target, float minimum, float maximum) {
    position = Math.max(minimum, Math.min(maximum, target));
    if (listener != null) {
      listener.onScroll(ScrollState.Idle, position, 0f, density);
    }
  }
}
