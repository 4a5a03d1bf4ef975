/*
 * Debug preference whose click removes the zero-rating keys from the preference screen's shared
 * preferences.
 */
package com.facebook.zero.prefs;

import android.content.Context;
import android.preference.Preference;

import com.facebook.zero.ZeroRatingController;

/**
 * Internal setting: forgets the zero-rating settings, so that the defaults apply again.
 */
public class ZeroRatingClearPreference extends Preference {
  public ZeroRatingClearPreference(Context context) {
    super(context);
    setTitle("Clear zero rating");
    setSummary("Forget the zero-rating settings");
  }

  @Override
  protected void onClick() {
    // Both keys are removed in one edit, and commit writes synchronously, so readers see the
    // defaults, false for ENABLED, right after the click.
    getSharedPreferences().edit()
        .remove(ZeroRatingController.ENABLED.getKey())
        .remove(ZeroPrefKeys.WEBRTC_CALL.getKey())
        .commit();
  }
}
