// Stand-in for the native renderer behind com.facebook.reflex.core (not rebuilt): the scrollbar
// keeps the drawable and sizes it is given as resource ids.
package com.facebook.reflex.core;

import android.content.res.Resources;
import android.graphics.drawable.Drawable;

public class NativeScrollbar extends Scrollbar {
  private final Drawable drawable;
  private final int insets;
  private final int width;
  private final int rightPadding;

  public NativeScrollbar(
      Resources resources, int drawable, int insets, int width, int rightPadding) {
    this.drawable = resources.getDrawable(drawable, null);
    this.insets = resources.getDimensionPixelSize(insets);
    this.width = resources.getDimensionPixelSize(width);
    this.rightPadding = resources.getDimensionPixelSize(rightPadding);
  }
}
