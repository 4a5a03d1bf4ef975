package com.facebook.actionbar;

/**
 * ActionBarProvider provides support for methods to return a support action bar for simple
 * delegators.
 */
public interface ActionBarProvider {
  /**
   * The delegates' methods with this signature may return null, and their menu code checks for it.
   */
  public android.support.v7.a.a_2 getSupportActionBar();
}
