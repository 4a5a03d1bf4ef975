/*
 * Holds keys under the messenger/ branch of the shared preference root; the private constructor
 * keeps the class from being instantiated.
 */
package com.facebook.orca.prefs;

import com.facebook.prefs.shared.PrefKey;
import com.facebook.prefs.shared.SharedPrefKeys;

/**
 * The state of the Messenger app's own screens.
 */
public final class MessengerPrefKeys {
  private static final PrefKey ROOT = SharedPrefKeys.ROOT.extend("messenger/");

  /** Whether the introduction is still to be shown; unset, it is. */
  public static final PrefKey NUX_INTRO_PENDING = ROOT.extend("nux_intro_pending");

  private MessengerPrefKeys() {
  }
}
