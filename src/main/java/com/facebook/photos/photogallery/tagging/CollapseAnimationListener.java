/*
 * Disables a removable tag's remove button once the tag bubble's collapse animation finishes, so
 * the button can't be tapped while collapsed.
 */
package com.facebook.photos.photogallery.tagging;

import android.view.animation.Animation;
import android.view.animation.Animation.AnimationListener;

final class CollapseAnimationListener implements AnimationListener {

  final TagViewLayoutRunnable layoutRunnable;

  CollapseAnimationListener(TagViewLayoutRunnable layoutRunnable) {
    this.layoutRunnable = layoutRunnable;
  }


  @Override
  public final void onAnimationEnd(Animation animation) {
    // Hiding happens only in onAnimationEnd, so the button stays visible while the bubble shrinks.
    this.layoutRunnable.tagView.removeButtonAnimator.hide(false);
    this.layoutRunnable.tagView.removeButton.setEnabled(false);
  }

  @Override
  public final void onAnimationRepeat(Animation animation) { }


  @Override
  public final void onAnimationStart(Animation animation) { }

}
