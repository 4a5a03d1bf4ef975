/*
 * Defines keys under the chat_heads/ branch of the shared preference root, each built by extending
 * ROOT.
 */
package com.facebook.orca.prefs;

import com.facebook.prefs.shared.PrefKey;
import com.facebook.prefs.shared.SharedPrefKeys;

/**
 * The chat heads' internal settings.
 */
public final class ChatHeadsPrefKeys {
  private static final PrefKey ROOT = SharedPrefKeys.ROOT.extend("chat_heads/");

  /** Heads left alone turn half transparent. */
  public static final PrefKey TRANSLUCENT_WHEN_INACTIVE = ROOT.extend("translucent_when_inactive");
  public static final PrefKey CONTACT_CARD_ENABLED = ROOT.extend("contact_card_enabled");

  /**
   * Private, so this holder of constants is never instantiated.
   */
  private ChatHeadsPrefKeys() {
  }
}
