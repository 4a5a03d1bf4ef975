/*
 * A single shared object that gives callers access to a view invalidation they cannot reach
 * directly.
 */
package com.facebook.jni;

import android.view.View;

/**
 * Reaches framework view calls that are hidden from apps.
 */
public final class AndroidInternals {
  private static final AndroidInternals instance = new AndroidInternals();

  private AndroidInternals() {
  }

  public static AndroidInternals getInstance() {
    return instance;
  }

  /**
   * Stands for the framework's hidden invalidate(boolean), which apps cannot call: the view's
   * visible area is invalidated through the rectangle form, which does not come back to an
   * override of invalidate(boolean). The drawing cache goes with it whether or not taint asks.
   */
  public void callSuperInvalidate(View view, boolean taint) {
    // The rectangle runs from the scroll offset to that offset plus the view's size, which is the
    // visible area in content coordinates. For example, scroll (0, 120) and size 100×50 give (0,
    // 120, 100, 170).
    int left = view.getScrollX();
    int top = view.getScrollY();
    view.invalidate(left, top, left + view.getWidth(), top + view.getHeight());
  }
}
