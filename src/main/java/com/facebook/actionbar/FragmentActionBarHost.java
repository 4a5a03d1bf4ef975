/*
 * ActionBarHost for a fragment: menu invalidation goes to the fragment's activity through
 * supportInvalidateOptionsMenu, and the fragment manager comes from the fragment's
 * getFragmentManager. getActivity must be non-null for invalidation to work.
 */
package com.facebook.actionbar;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;

import com.facebook.base.fragment.FragmentManagerHost;

/**
 * Simple host implementation for fragments.
 */
public final class FragmentActionBarHost extends ActionBarHostBase
    implements FragmentManagerHost {
  private final Fragment fragment;

  public FragmentActionBarHost(Fragment fragment) {
    super();
    this.fragment = fragment;
  }

  @Override
  public void invalidateOptionsMenu() {
    fragment.getActivity().supportInvalidateOptionsMenu();
  }

  @Override
  public FragmentManager getSupportFragmentManager() {
    return fragment.getFragmentManager();
  }
}
