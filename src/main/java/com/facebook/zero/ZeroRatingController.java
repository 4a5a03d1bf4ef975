/*
 * Reads the zero-rating flag from FbSharedPreferences on every isActive call, so a change shows at
 * once; an unset flag counts as inactive.
 */
package com.facebook.zero;

import com.facebook.prefs.shared.FbSharedPreferences;
import com.facebook.prefs.shared.PrefKey;
import com.facebook.prefs.shared.SharedPrefKeys;

/**
 * Zero rating is the carrier's free-data mode, in which the app avoids traffic that costs data.
 * It is active while its preference is set.
 */
public class ZeroRatingController {
  /**
   * The preference screens reach this flag through its string form, getKey.
   */
  public static final PrefKey ENABLED = SharedPrefKeys.FB_ROOT.extend("zero_rating/enabled");

  private final FbSharedPreferences prefs;

  public ZeroRatingController(FbSharedPreferences prefs) {
    this.prefs = prefs;
  }

  public boolean isActive() {
    return prefs.getBoolean(ENABLED, false);
  }
}
