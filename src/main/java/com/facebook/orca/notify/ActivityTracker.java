/*
 * Tracks the most recently started activity from lifecycle callbacks, so other code can ask which
 * screen is in front.
 */
package com.facebook.orca.notify;

import android.app.Activity;

import com.facebook.common.activitylistener.NoOpActivityListener;

/**
 * The app's activity that is started now, as the ActivityListener set hears it.
 */
public class ActivityTracker extends NoOpActivityListener {
  private volatile Activity currentActivity;

  /** Null while none of the app's activities is started. */
  public Activity getCurrentActivity() {
    return currentActivity;
  }

  @Override
  public void onActivityStarted(Activity activity) {
    currentActivity = activity;
  }

  @Override
  public void onActivityStopped(Activity activity) {
    // A stop of an older activity that comes after a newer one started must not clear the newer
    // one.
    if (currentActivity == activity) {
      currentActivity = null;
    }
  }
}
