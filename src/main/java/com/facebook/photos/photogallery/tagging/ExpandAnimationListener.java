/*
 * Enables a removable tag's remove button once the tag bubble's expand animation finishes.
 */
package com.facebook.photos.photogallery.tagging;

import android.view.animation.Animation;
import android.view.animation.Animation.AnimationListener;

final class ExpandAnimationListener implements AnimationListener {

  final TagViewLayoutRunnable layoutRunnable;

  ExpandAnimationListener(TagViewLayoutRunnable layoutRunnable) {
    this.layoutRunnable = layoutRunnable;
  }

  @Override
  public final void onAnimationEnd(Animation animation) {
    // The button is shown and enabled only after the full width is reached, never during the 150
    // ms widen.
    this.layoutRunnable.tagView.removeButtonAnimator.show(false);
    this.layoutRunnable.tagView.removeButton.setEnabled(true);
  }

  @Override
  public final void onAnimationRepeat(Animation animation) { }

  @Override
  public final void onAnimationStart(Animation animation) { }

}
