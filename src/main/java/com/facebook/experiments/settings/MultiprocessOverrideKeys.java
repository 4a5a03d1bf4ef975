package com.facebook.experiments.settings;

import com.facebook.gk.GatekeeperPrefKeys;
import com.facebook.prefs.shared.PrefsChangeEvent;
import com.facebook.prefs.shared.SharedPrefKeys;

/**
 * Maps gatekeeper names into PrefKeys used to control multiprocess QuickExperiment and Gatekeeper
 * override state.
 */
public final class MultiprocessOverrideKeys {
  /**
   * Overrides live under ROOT/multiprocess/overridegk/, apart from the gatekeeper and
   * shared-preference keys they override.
   */
  private static final PrefsChangeEvent ROOT_KEY =
      (PrefsChangeEvent) ((PrefsChangeEvent) ((PrefsChangeEvent) SharedPrefKeys.ROOT.extend("/multiprocess"))
    .extend("/overridegk"))
    .extend("/");

  /**
   * Reads the key GatekeeperPrefKeys defines for that name.
   */
  public static PrefsChangeEvent getGatekeeperKey(String key) {
    return GatekeeperPrefKeys.getPrefKey(key);
  }

  public static PrefsChangeEvent getOverrideKey(String key) {
    return (PrefsChangeEvent) ROOT_KEY.extend(key);
  }

  /**
   * Shared-preference configs sit directly under ROOT by name, with no prefix.
   */
  public static PrefsChangeEvent getSharedPrefKey(String key) {
    return (PrefsChangeEvent) SharedPrefKeys.ROOT.extend(key);
  }
}
