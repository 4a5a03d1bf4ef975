/*
 * Animates a layout size frame by frame by rewriting the view's LayoutParams, so the parent lays
 * it out again each step. The direction fixes which end of the size range is the start and which
 * is the finish.
 */
package com.facebook.photos.photogallery.animation;

import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.Transformation;

/**
 * Changes a view's width (or height) between a small and a large size: EXPAND goes from small to
 * large, COLLAPSE back.
 */
public class WidthAnimation extends Animation {
  private final View view;
  private final WidthDirection side;
  private final int from;
  private final int to;

  public WidthAnimation(View view, WidthDirection side, AnimationDirection direction,
      int smallSize, int largeSize) {
    this.view = view;
    this.side = side;
    this.from = direction == AnimationDirection.EXPAND ? smallSize : largeSize;
    this.to = direction == AnimationDirection.EXPAND ? largeSize : smallSize;
  }

  @Override
  protected void applyTransformation(float interpolatedTime, Transformation t) {
    ViewGroup.LayoutParams params = view.getLayoutParams();
    // A linear blend of the two ends: from 100 to 300 at 0.25 gives 150. The interpolator has
    // already shaped interpolatedTime.
    int size = Math.round(from + (to - from) * interpolatedTime);
    if (side == WidthDirection.WIDTH) {
      params.width = size;
    } else {
      params.height = size;
    }
    view.setLayoutParams(params);
  }

  @Override
  public boolean willChangeBounds() {
    return true;
  }
}
