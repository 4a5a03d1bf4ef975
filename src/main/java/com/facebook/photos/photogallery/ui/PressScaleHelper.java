/*
 * Gives a view press feedback by shrinking it to 95% while pressed and restoring full size on
 * release or reset. Each change sets the scale directly and also points one accelerate-decelerate
 * animator at the same target.
 */
package com.facebook.photos.photogallery.ui;

import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;

import com.nineoldandroids.view.ViewHelper;
import com.nineoldandroids.view.ViewPropertyAnimator;

public final class PressScaleHelper {

  private ViewPropertyAnimator animator;
  private View view;

  public PressScaleHelper(View view) {
    this.view = view;
    this.animator = ViewPropertyAnimator.animate(this.view);
    // 500/4 gives a 125 ms animation.
    this.animator.setDuration(500/4);
    this.animator.setInterpolator(new AccelerateDecelerateInterpolator());
  }

  private void resetScale() {
    ViewHelper.setScaleX(view, 1);
    ViewHelper.setScaleY(view, 1);

    animator.scaleX(1);
    animator.scaleY(1);
  }

  public final void reset() {
    resetScale();
  }

  /**
   * The scale is set immediately before the animator targets the same value, so the change appears
   * at once rather than easing in.
   */
  public final void setPressed(boolean pressed) {
    if (pressed) {
      ViewHelper.setScaleX(view, 0.95f);
      ViewHelper.setScaleY(view, 0.95f);

      animator.scaleX(0.95f);
      animator.scaleY(0.95f);

    } else {
      resetScale();
    }
  }

  public final void press() {
    setPressed(true);
  }
}
