package com.facebook.actionbar;

import android.support.v7.app.ActionBar;

/**
 * ActionBarProvider provides support for methods to return a support action bar for simple
 * delegators.
 */
public interface ActionBarProvider {
  /**
   * The delegates' methods with this signature may return null, and their menu code checks for it.
   */
  public ActionBar getSupportActionBar();
}
