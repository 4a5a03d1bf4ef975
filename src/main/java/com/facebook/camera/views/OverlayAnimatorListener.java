package com.facebook.camera.views;

import com.nineoldandroids.animation.Animator;
import com.nineoldandroids.view.ViewHelper;

/**
 * Animates an overlay element's fade-and-rotate animation.
 */
final class OverlayAnimatorListener implements Animator.AnimatorListener {

  /** The target rotation of the view. */
  private float startRotation;

  /** Keeps track of whether we've already applied the final state. */
  private boolean finished;

  final OverlayPositioner owner;

  /**
   * The target rotation is kept in startRotation and applied as the final rotation.
   */
  OverlayAnimatorListener(OverlayPositioner owner, float targetRotation) {
    this.owner = owner;
    startRotation = targetRotation;
    finished = false;
  }

  /**
   * If the view hasn't already had it's layout and rotation updated, do those now.
   */
  final void applyFinalState() {
    // Guards against applying twice, such as up front in animateRotation and again when the
    // animation ends.
    if (!finished) {
      ViewHelper.setRotation(owner.view, startRotation);
      owner.applyLayoutParams();
      finished = true;
    }
  }

  // Animation started.
  @Override
  public final void onAnimationStart(Animator animation) {
    // No-op
  }

  // Animation ended.
  @Override
  public final void onAnimationEnd(Animator animation) {
    applyFinalState();
    // Clearing the owner's reference makes cancelAnimation skip an animation that has already
    // ended.
    owner.animator = null;
  }

  // Animation cancelled.
  @Override
  public final void onAnimationCancel(Animator animation) {
    // Marks the state as applied so a cancelled animation never applies its rotation and layout
    // afterwards.
    finished = true;
  }

  // Animation repeated.
  @Override
  public final void onAnimationRepeat(Animator animation) {
    // Applied at the repeat so the view already has its new layout and rotation when it fades back
    // in.
    applyFinalState();
  }
}
