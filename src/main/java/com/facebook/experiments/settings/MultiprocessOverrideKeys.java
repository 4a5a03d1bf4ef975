/*
 * Maps an experiment name to one of three preference keys: its gatekeeper key, its override key
 * under the multiprocess override prefix, or its shared-pref key directly under the shared root.
 */
package com.facebook.experiments.settings;

import com.facebook.gk.GatekeeperPrefKeys;
import com.facebook.prefs.shared.PrefKey;
import com.facebook.prefs.shared.SharedPrefKeys;

/**
 * Maps gatekeeper names into PrefKeys used to control multiprocess QuickExperiment and Gatekeeper
 * override state.
 */
public final class MultiprocessOverrideKeys {
  /**
   * Prefix for every override key; getOverrideKey extends it with the experiment name.
   */
  private static final PrefKey ROOT_KEY =
      (PrefKey) ((PrefKey) ((PrefKey) SharedPrefKeys.ROOT.extend("/multiprocess"))
    .extend("/overridegk"))
    .extend("/");

  public static PrefKey getGatekeeperKey(String key) {
    return GatekeeperPrefKeys.forName(key);
  }

  public static PrefKey getOverrideKey(String key) {
    return (PrefKey) ROOT_KEY.extend(key);
  }

  public static PrefKey getSharedPrefKey(String key) {
    return (PrefKey) SharedPrefKeys.ROOT.extend(key);
  }
}
