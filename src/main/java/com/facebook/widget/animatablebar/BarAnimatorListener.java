/*
 * Listener that sets the bar view's visibility when a header animation ends; the controller
 * attaches it only below API level 11.
 */
package com.facebook.widget.animatablebar;

import android.view.View;

import com.nineoldandroids.animation.Animator;
import com.nineoldandroids.animation.AnimatorListenerAdapter;

final class BarAnimatorListener extends AnimatorListenerAdapter {
  final AnimatableBarController outer;

  BarAnimatorListener(AnimatableBarController outer) {
    this.outer = outer;
  }

  @Override
  public void onAnimationEnd(Animator animation) {
    // At the hidden translation the bar is GONE; anywhere else it is VISIBLE, and the header
    // animation is cleared only at the two ends.
    if (outer.currentTranslation == outer.hiddenTranslation) {
      outer.barView.setVisibility(View.GONE);
      outer.headerView.clearAnimation();
    } else {
      outer.barView.setVisibility(View.VISIBLE);
      if (outer.currentTranslation == 0) {
        outer.headerView.clearAnimation();
      }
    }
  }
}
