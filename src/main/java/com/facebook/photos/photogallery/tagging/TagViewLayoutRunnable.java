/*
 * Runs once a removable TagView has been laid out, and uses its measured size to set up the expand
 * behaviour. It fixes the view at its current width and height, centered horizontally, sizes the
 * remove button, and starts it hidden and disabled. It then stores the expand and collapse width
 * animations on the view for TagView.expand and collapse to play.
 */
package com.facebook.photos.photogallery.tagging;

import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.facebook.Dimens;
import com.facebook.photos.photogallery.animation.AnimationDirection;
import com.facebook.photos.photogallery.animation.WidthAnimation;
import com.facebook.photos.photogallery.animation.WidthDirection;

final class TagViewLayoutRunnable implements Runnable {

  final TagView tagView;

  TagViewLayoutRunnable(TagView tagView) {
    this.tagView = tagView;
  }

  @Override
  public final void run() {
    /*
     * Set LayoutParams
     */
    FrameLayout.LayoutParams frameParams = new FrameLayout.LayoutParams(tagView.getWidth(), tagView.getHeight());
    // Pinning the measured size gives the width animations a fixed starting width instead of a
    // wrap-content size.
    frameParams.gravity = Gravity.CENTER_HORIZONTAL;
    tagView.setLayoutParams(frameParams);

    float buttonSize = tagView.getResources().getDimension(Dimens.tag_remove_button_size);
    LinearLayout.LayoutParams buttonParams = new LinearLayout.LayoutParams(Math.round(buttonSize), Math.round(buttonSize));
    tagView.removeButton.setLayoutParams(buttonParams);

    // Starts collapsed: the button is hidden without animation and can't be tapped until an expand
    // finishes.
    tagView.removeButtonAnimator.hide(false);
    tagView.removeButton.setEnabled(false);

    /*
     * Set up the expand/collapse animations
     */
    float padding = tagView.getResources().getDimension(Dimens.tag_padding);
    // The expanded width adds the button size and removes one tag_padding. For example, width 200,
    // button 40 and padding 10 give 230.
    int expandedWidth = Math.round(buttonSize + ((float) tagView.getWidth()) - padding);

    tagView.expandAnimation = new WidthAnimation(tagView, WidthDirection.WIDTH, AnimationDirection.EXPAND,tagView.getWidth(), expandedWidth);
    tagView.expandAnimation.setDuration(150);
    tagView.expandAnimation.setAnimationListener(new ExpandAnimationListener(this));

    // Both animations span the same two widths and differ only in AnimationDirection and in the
    // listener attached.
    tagView.collapseAnimation = new WidthAnimation(tagView, WidthDirection.WIDTH, AnimationDirection.COLLAPSE,tagView.getWidth(), expandedWidth);
    tagView.collapseAnimation.setDuration(150);
    tagView.collapseAnimation.setAnimationListener(new CollapseAnimationListener(this));
  }

}
