/*
 * Builds a TouchDelegate whose area is a view's current bounds in its parent, grown by padding on
 * every side.
 */
package com.facebook.widget.touch;

import android.graphics.Rect;
import android.view.TouchDelegate;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;

/**
 * Touch areas larger than the views they belong to.
 */
public final class TouchDelegateUtil {
  private TouchDelegateUtil() {
  }

  /**
   * A delegate that hands the parent's touches within {@code padding} pixels around the view to
   * the view.
   */
  public static TouchDelegate createTouchDelegate(View view, ViewParent parent, int padding) {
    Rect bounds = new Rect();
    // parent must be a ViewGroup that is an ancestor of view. The rect is fixed when this is
    // called, so call it after layout.
    view.getDrawingRect(bounds);
    ((ViewGroup) parent).offsetDescendantRectToMyCoords(view, bounds);
    // A negative inset grows the rect: a 40x40 view at (100, 200) with padding 10 gives (90, 190,
    // 150, 250).
    bounds.inset(-padding, -padding);
    return new TouchDelegate(bounds, view);
  }
}
