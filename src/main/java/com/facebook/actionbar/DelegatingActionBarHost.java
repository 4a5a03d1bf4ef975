/*
 * Wraps a FragmentManagerHost so it can serve as an ActionBarHost, forwarding menu invalidation
 * and fragment-manager lookup to it; because of this, the callbacks' instanceof
 * FragmentManagerHost check succeeds.
 */
package com.facebook.actionbar;

import android.support.v4.app.FragmentManager;

import com.facebook.base.fragment.FragmentManagerHost;

public final class DelegatingActionBarHost extends ActionBarHostBase
    implements FragmentManagerHost {
  private final FragmentManagerHost host;

  public DelegatingActionBarHost(FragmentManagerHost host) {
    super();
    this.host = host;
  }

  @Override
  public void invalidateOptionsMenu() {
    host.invalidateOptionsMenu();
  }

  @Override
  public FragmentManager getSupportFragmentManager() {
    return host.getSupportFragmentManager();
  }
}
