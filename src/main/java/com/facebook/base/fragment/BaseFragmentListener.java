/*
 * Holds do-nothing defaults for a listener that FbFragment calls from its own lifecycle, so a
 * subclass overrides only the calls it cares about.
 */
package com.facebook.base.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import com.google.common.base.Optional;

/**
 * A listener added to an {@link FbFragment} that hears its lifecycle and may take over its
 * options items. Every method here handles nothing.
 */
public class BaseFragmentListener {
  /**
   * FbFragment passes itself and its proxy, either from its own onCreate or at once when the
   * listener is added after that.
   */
  public void onCreate(Fragment fragment, FragmentProxy proxy) {
  }

  public void onActivityCreated(Bundle savedInstanceState) {
  }

  /**
   * Absent means this listener supplies no view.
   */
  public Optional<View> onCreateView(
      LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    return Optional.absent();
  }

  /**
   * FbFragment treats only a present true as handled; absent or false lets the next listener, and
   * then the fragment itself, try.
   */
  public Optional<Boolean> onOptionsItemSelected(Fragment fragment, MenuItem item) {
    return Optional.absent();
  }

  public void onStop() {
  }

  public void invalidateOptionsMenu() {
  }

  public boolean onCreateOptionsMenu(Fragment fragment, Menu menu) {
    return false;
  }

  public Optional<View> getOptionsPanelView() {
    return Optional.absent();
  }
}
