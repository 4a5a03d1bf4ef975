/*
 * Constant holder of per-feature zero-rating PrefKeys, all extended from one private ZERO_ROOT
 * key; the private constructor stops instantiation.
 */
package com.facebook.zero.prefs;

import com.facebook.prefs.shared.PrefKey;
import com.facebook.prefs.shared.SharedPrefKeys;

/**
 * The zero-rating settings of the features that cost data.
 */
public final class ZeroPrefKeys {
  private static final PrefKey ZERO_ROOT = SharedPrefKeys.FB_ROOT.extend("zero_rating/");

  /** Voice calls. */
  public static final PrefKey WEBRTC_CALL = ZERO_ROOT.extend("webrtc_call");

  private ZeroPrefKeys() {
  }
}
