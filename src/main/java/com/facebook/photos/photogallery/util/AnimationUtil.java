/*
 * Gives gallery code one place to schedule work: after layout, by delegating to the animation
 * package's helpers, or after a view's current animation, by posting the action with the
 * animation's remaining time as its delay.
 */
package com.facebook.photos.photogallery.util;

import android.view.View;
import android.view.animation.Animation;

/**
 * Runs actions after a view's layout ({@link
 * com.facebook.photos.photogallery.animation.AnimationUtil}) or its running animation.
 */
public final class AnimationUtil {
  private AnimationUtil() {
  }

  public static void runAfterLayout(View view, Runnable action) {
    com.facebook.photos.photogallery.animation.AnimationUtil.runAfterLayout(view, action);
  }

  public static void cancel(View view) {
    com.facebook.photos.photogallery.animation.AnimationUtil.cancelRunAfterLayout(view);
  }

  /** At once when the view runs no animation. */
  public static void runAfterAnimation(View view, Runnable action) {
    Animation animation = view.getAnimation();
    if (animation == null || animation.hasEnded()) {
      action.run();
    } else {
      // Until the animation draws its first frame, its start time is START_ON_FIRST_FRAME, so it
      // counts as starting now. For example, start 1000, offset 100, duration 300 and now 1200
      // give a delay of 200 ms, and max keeps a late call at 0.
      long now = android.view.animation.AnimationUtils.currentAnimationTimeMillis();
      long start = animation.getStartTime() == Animation.START_ON_FIRST_FRAME
          ? now : animation.getStartTime();
      view.postDelayed(action, Math.max(0,
          start + animation.getStartOffset() + animation.getDuration() - now));
    }
  }
}
