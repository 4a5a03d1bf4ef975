/*
 * Keys under "/push/", extended from ROOT and not from FB_ROOT, so they lie outside the
 * "/fb_android/" tree.
 */
package com.facebook.push.prefs;

import com.facebook.prefs.shared.PrefKey;
import com.facebook.prefs.shared.SharedPrefKeys;

/**
 * The user's settings of what the push connection tells the server.
 */
public final class PushPrefKeys {
  private static final PrefKey ROOT = SharedPrefKeys.ROOT.extend("push/");

  /** Whether friends see the user as available for chat on this phone. */
  public static final PrefKey CHAT_AVAILABILITY = ROOT.extend("chat_availability");

  private PushPrefKeys() {
  }
}
