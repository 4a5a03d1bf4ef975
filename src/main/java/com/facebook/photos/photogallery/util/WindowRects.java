/*
 * Builds a view's rect from its screen location and current size, and can shift that rect into the
 * coordinates of the window's visible display frame.
 */
package com.facebook.photos.photogallery.util;

import android.graphics.Rect;
import android.view.View;
import android.view.Window;

/**
 * Where a view is on the display, or in the window's content area.
 */
public final class WindowRects {
  private WindowRects() {
  }

  /** On the display when {@code onScreen}, else relative to the window's visible frame. */
  public static Rect getDisplayRect(Window window, View view, boolean onScreen) {
    int[] location = new int[2];
    view.getLocationOnScreen(location);
    Rect rect = new Rect(location[0], location[1], location[0] + view.getWidth(),
        location[1] + view.getHeight());
    if (!onScreen) {
      Rect frame = new Rect();
      window.getDecorView().getWindowVisibleDisplayFrame(frame);
      // Subtracting the frame's top-left corner moves the origin there; for example, screen y 300
      // with a frame top of 75 gives y 225.
      rect.offset(-frame.left, -frame.top);
    }
    return rect;
  }
}
