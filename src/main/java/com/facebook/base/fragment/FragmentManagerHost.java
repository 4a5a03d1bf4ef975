/*
 * Lets code get a support FragmentManager and ask for the options menu to be rebuilt without
 * depending on a concrete activity class.
 */
package com.facebook.base.fragment;

import android.support.v4.app.FragmentManager;

/**
 * Something that gives a support fragment manager and can have its options menu rebuilt.
 */
public interface FragmentManagerHost {
  FragmentManager getSupportFragmentManager();

  void invalidateOptionsMenu();
}
