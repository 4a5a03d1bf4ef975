/*
 * Passes each title resource id to the activity's own setTitle and keeps no other state.
 */
package com.facebook.widget.titlebar;

import android.app.Activity;

/**
 * Sets the title that an activity's title bar shows.
 */
public class TitleBarManager {
  private final Activity activity;

  public TitleBarManager(Activity activity) {
    this.activity = activity;
  }

  public void setTitle(int titleResId) {
    activity.setTitle(titleResId);
  }
}
