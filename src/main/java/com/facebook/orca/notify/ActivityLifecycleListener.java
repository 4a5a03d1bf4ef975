package com.facebook.orca.notify;

import android.app.Activity;
import android.view.View;

import com.facebook.common.activitylistener.NoOpActivityListener;

public class ActivityLifecycleListener extends NoOpActivityListener {
  final InAppNotificationManager manager;

  public ActivityLifecycleListener(InAppNotificationManager manager) {
    this.manager = manager;
  }

  @Override
  public final void onActivityStarted(Activity activity) {
    manager.activity = activity;
  }

  /**
   * The stop of a screen other than the current one (stopped after the next one started) leaves
   * the current screen and its banner. currentView is cleared before clearNotification, so
   * animateOut skips this view. It is removed 1000 ms later instead.
   */
  @Override
  public final void onActivityStopped(Activity activity) {
    if (manager.activity != activity) {
      return;
    }
    manager.activity = null;

    if (manager.currentView != null) {
      final View oldView = manager.currentView;
      manager.currentView = null;
      oldView.postDelayed(new RemoveViewRunnable(this, oldView), 1000);
    }

    manager.clearNotification();
  }
}
