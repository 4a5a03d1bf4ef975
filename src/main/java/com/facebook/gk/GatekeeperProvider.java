/*
 * Each get looks the value up afresh in FbSharedPreferences, under the key GatekeeperPrefKeys
 * gives its name, so later writes are seen and nothing is cached.
 */
package com.facebook.gk;

import com.facebook.common.util.TriState;
import com.facebook.inject.AbstractProvider;
import com.facebook.prefs.shared.FbSharedPreferences;

/**
 * The value of one gatekeeper as the preferences hold it: YES, NO, or UNSET when never fetched.
 */
public class GatekeeperProvider extends AbstractProvider {
  private final String name;

  public GatekeeperProvider(String name) {
    this.name = name;
  }

  @Override
  public Object get() {
    // Returns the TriState typed as Object, which the subclasses cast back before they use it.
    return getInstanceOf(FbSharedPreferences.class).getTriState(GatekeeperPrefKeys.forName(name));
  }
}
