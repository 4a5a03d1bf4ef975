package com.facebook.widget.titlebar;

import android.app.Activity;

import com.facebook.IdRes;

/**
 * Sets the title that an activity's title bar shows: the window's, and the installed
 * {@link TitleBar}'s where there is one.
 */
public class TitleBarManager {
  private final Activity activity;

  public TitleBarManager(Activity activity) {
    this.activity = activity;
  }

  public void setTitle(int titleResId) {
    activity.setTitle(titleResId);
    TitleBar titleBar = (TitleBar) activity.findViewById(IdRes.titlebar);
    if (titleBar != null) {
      titleBar.setTitle(titleResId);
    }
  }
}
