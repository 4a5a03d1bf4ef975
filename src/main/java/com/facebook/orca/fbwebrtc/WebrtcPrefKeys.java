/*
 * Holds the voice-call preference keys under one "webrtc/" root.
 */
package com.facebook.orca.fbwebrtc;

import com.facebook.prefs.shared.PrefKey;
import com.facebook.prefs.shared.SharedPrefKeys;

/**
 * The internal settings of voice calls that the call screens read.
 */
public final class WebrtcPrefKeys {
  private static final PrefKey ROOT = SharedPrefKeys.ROOT.extend("webrtc/");

  /** Whether the callee is asked to accept a call before it connects. */
  public static final PrefKey USER_ACCEPTANCE = ROOT.extend("user_acceptance");

  /**
   * Only constants; never instantiated.
   */
  private WebrtcPrefKeys() {
  }
}
