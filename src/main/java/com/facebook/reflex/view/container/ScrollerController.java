/*
 * Wraps a native scroller. Content length comes from the attached content widget's height when one
 * is attached, and otherwise from the value a layout set. Scroll targets are clamped to the range
 * that length allows.
 */
package com.facebook.reflex.view.container;

import com.facebook.reflex.core.BackingWidget;
import com.facebook.reflex.core.Scroller;
import com.facebook.reflex.core.Scrollbar;

/**
 * Drives a native scroller over a viewport: the content is the widget attached to it, or else
 * the length a layout gives.
 */
public class ScrollerController {
  private final Scroller scroller;
  private int contentLength;

  public ScrollerController(Scroller scroller) {
    this.scroller = scroller;
  }

  /** The viewport's widget. */
  public BackingWidget getBackingWidget() {
    return scroller.getViewport();
  }

  public void attach(BackingWidget content) {
    scroller.attach(content);
  }

  public int getContentLength() {
    BackingWidget content = scroller.getContent();
    // An attached content widget takes precedence over the stored length.
    return content != null ? content.getHeight() : contentLength;
  }

  public void setContentLength(int contentLength) {
    this.contentLength = contentLength;
  }

  public int getViewportLength() {
    return scroller.getViewport().getHeight();
  }

  public float getScrollPosition() {
    return scroller.getPosition();
  }

  /** Where the scroller comes to rest; this scroller moves at once. */
  public float getFinalScrollPosition() {
    return scroller.getPosition();
  }

  public int getMinScrollPosition() {
    return 0;
  }

  public void scrollTo(int position, int durationMs) {
    // The upper bound is content minus viewport, never below 0: content 1000 with viewport 400
    // gives 600, and content 300 gives 0.
    int maximum = Math.max(getMinScrollPosition(), getContentLength() - getViewportLength());
    scroller.scrollTo(position, getMinScrollPosition(), maximum);
  }

  public void setAnchor(float anchor) {
    scroller.setAnchor(anchor);
  }

  public void setMaxFlingVelocity(float velocity) {
    scroller.setMaxFlingVelocity(velocity);
  }

  public void setScrollbar(Scrollbar scrollbar) {
    scroller.setScrollbar(scrollbar);
  }
}
