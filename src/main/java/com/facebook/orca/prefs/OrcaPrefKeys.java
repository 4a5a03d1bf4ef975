package com.facebook.orca.prefs;

import com.facebook.prefs.shared.PrefKey;
import com.facebook.prefs.shared.SharedPrefKeys;

/**
 * The user's settings of the messaging app.
 */
public final class OrcaPrefKeys {
  private static final PrefKey ROOT = SharedPrefKeys.ROOT.extend("orca/");

  /** Whether new messages show as chat heads; unset, the default of @DefaultIsChatHeadsEnabled. */
  public static final PrefKey CHAT_HEADS_ENABLED = ROOT.extend("chat_heads_enabled");

  /** Internal setting: the messaging screens look as in the main Facebook app. */
  public static final PrefKey FORCE_FB4A_LOOK_AND_FEEL = ROOT.extend("force_fb4a_look_and_feel");

  private OrcaPrefKeys() {
  }
}
