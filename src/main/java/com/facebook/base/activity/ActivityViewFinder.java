package com.facebook.base.activity;

import android.app.Activity;
import android.view.View;

/**
 * Finds the views of an activity's window.
 */
public final class ActivityViewFinder {
  private ActivityViewFinder() {
  }

  /** The view that holds the activity's content, or null before it has a window. */
  public static View findContentView(Activity activity) {
    return activity.findViewById(android.R.id.content);
  }
}
