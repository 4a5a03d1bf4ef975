/*
 * Turns an animator's finish into a future: the listener added at construction sets the future on
 * end and cancels it on cancel. On cancel the animator reports cancel before end, so the later set
 * finds the future done and leaves it cancelled. Cancelling the future does not stop the animator.
 */
package com.facebook.ui.animation;

import com.google.common.util.concurrent.AbstractFuture;
import com.nineoldandroids.animation.Animator;
import com.nineoldandroids.animation.AnimatorListenerAdapter;

/**
 * Completes when the animator ends, and is cancelled when the animator is.
 */
public class AnimatorListenableFuture extends AbstractFuture<Void> {
  public AnimatorListenableFuture(Animator animator) {
    animator.addListener(new AnimatorListenerAdapter() {
      @Override
      public void onAnimationCancel(Animator animation) {
        cancel(false);
      }

      @Override
      public void onAnimationEnd(Animator animation) {
        set(null);
      }
    });
  }
}
