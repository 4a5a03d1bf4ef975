package com.facebook.camera.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.nineoldandroids.view.ViewHelper;
import com.nineoldandroids.view.ViewPropertyAnimator;

/**
 * An animating shutter closure.
 */
public class ShutterView extends View {

  private static final long ANIMATION_DURATION_MS = 150L;

  /** Callback for when the image "snaps" on the photo. */
  ShutterCallback callback;

  public ShutterView(Context context, AttributeSet attrs) {
    super(context, attrs);

    // Start the shutter invisible
    ViewHelper.setAlpha(this, 0f);
  }

  /**
   * Closes the shutter.
   */
  public final void startClose(ShutterCallback callback) {
    // Stored on the view so ShutterAnimatorListener can call it once and then clear it.
    this.callback = callback;
    // The shutter is made fully opaque before the animator is set up on this view.
    ViewHelper.setAlpha(this, 1f);
    ViewPropertyAnimator animator = ViewPropertyAnimator.animate(this);
    animator.cancel();
    animator.alpha(0f);
    animator.setDuration(ANIMATION_DURATION_MS);
    // With a null callback no listener is attached, so nothing is told when the shutter finishes.
    if (this.callback != null) {
      animator.setListener(new ShutterAnimatorListener(this));
    }
    animator.start();
  }
}
