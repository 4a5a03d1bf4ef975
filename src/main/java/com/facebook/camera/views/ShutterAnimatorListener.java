package com.facebook.camera.views;

import com.nineoldandroids.animation.Animator;

/**
 * Notifies the shutter callback once the shutter animation ends.
 */
final class ShutterAnimatorListener implements Animator.AnimatorListener {

  final ShutterView view;

  ShutterAnimatorListener(ShutterView view) {
    this.view = view;
  }

  // Animation started.
  @Override
  public final void onAnimationStart(Animator animation) {
    // No-op
  }

  // Animation ended.
  @Override
  public final void onAnimationEnd(Animator animation) {
    // Runs at most once per startClose: the callback is cleared after the call, and only
    // startClose sets a new one.
    if (view.callback != null) {
      view.callback.onShutterClosed();
      view.callback = null;
    }
  }

  // Animation cancelled.
  @Override
  public final void onAnimationCancel(Animator animation) {
    // No-op
  }

  // Animation repeated.
  @Override
  public final void onAnimationRepeat(Animator animation) {
    // No-op
  }
}
