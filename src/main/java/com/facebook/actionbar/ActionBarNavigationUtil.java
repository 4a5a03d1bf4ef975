package com.facebook.actionbar;

import android.support.v7.app.ActionBar;

public final class ActionBarNavigationUtil {

  private ActionBarNavigationUtil() {
  }

  /**
   * Sets the Navigation mode of the action bar to the specified value.
   */
  public static void setNavigationMode(ActionBar actionBar, final int navigationMode) {
    // Calls setNavigationMode only when the mode differs from getNavigationMode(), so repeating the same mode
    // does nothing.
    if (navigationMode != actionBar.getNavigationMode()) {
      actionBar.setNavigationMode(navigationMode);
    }
  }
}
