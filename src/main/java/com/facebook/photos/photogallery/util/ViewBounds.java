/*
 * Turns a view's location in its window and its current size into a Rect in window coordinates;
 * width and height are 0 until the view is laid out.
 */
package com.facebook.photos.photogallery.util;

import android.graphics.Rect;
import android.view.View;
import android.view.Window;

/**
 * Where a view is in its window.
 */
public final class ViewBounds {
  private ViewBounds() {
  }

  public static Rect getRectInWindow(Window window, View view) {
    int[] location = new int[2];
    view.getLocationInWindow(location);
    return new Rect(location[0], location[1], location[0] + view.getWidth(),
        location[1] + view.getHeight());
  }
}
