/*
 * Tracks animation state for the manager: isAnimating stays true from an animation's start to its
 * end.
 */
package com.facebook.orca.notify;

import android.view.animation.Animation;

final class AnimationEndListener implements Animation.AnimationListener {
  final InAppNotificationManager manager;

  AnimationEndListener(InAppNotificationManager manager) {
    this.manager = manager;
  }

  @Override
  public final void onAnimationEnd(Animation animation) {
    manager.isAnimating = false;
    if (manager.pendingNotification != null) {
      final NewMessageNotification newNotification = manager.pendingNotification;
      // Cleared before it is submitted, so a later animation end cannot replay it; the runnable
      // gets the notification and this listener.
      manager.pendingNotification = null;
      manager.defaultExecutor.execute(new PendingNotificationRunnable(this, newNotification));
    }
  }

  @Override
  public final void onAnimationRepeat(Animation animation) {}

  @Override
  public final void onAnimationStart(Animation animation) {
    manager.isAnimating = true;
  }
}
