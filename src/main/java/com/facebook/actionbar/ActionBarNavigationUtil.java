package com.facebook.actionbar;

public final class ActionBarNavigationUtil {

  private ActionBarNavigationUtil() {
  }

  /**
   * Sets the Navigation mode of the action bar to the specified value.
   */
  public static void setNavigationMode(android.support.v7.a.a_2 actionBar, final int navigationMode) {
    // Calls actionBar.c only when the mode differs from actionBar.b(), so repeating the same mode
    // does nothing.
    if (navigationMode != actionBar.b()) {
      actionBar.c(navigationMode);
    }
  }
}
