/*
 * Each gatekeeper's key is the shared root, extended first by gk/ and then by the gatekeeper's
 * name, used exactly as given.
 */
package com.facebook.gk;

import com.facebook.prefs.shared.PrefKey;
import com.facebook.prefs.shared.SharedPrefKeys;

/**
 * Where each gatekeeper's value is kept in the shared preferences.
 */
public final class GatekeeperPrefKeys {
  /**
   * Built once; every forName call extends this same prefix.
   */
  private static final PrefKey GATEKEEPERS_ROOT = SharedPrefKeys.ROOT.extend("gk/");

  private GatekeeperPrefKeys() {
  }

  public static PrefKey forName(String gatekeeperName) {
    return GATEKEEPERS_ROOT.extend(gatekeeperName);
  }
}
