/*
 * Checkbox bound to ENABLED's string key, so toggling it writes the flag that isActive and the
 * status preference read.
 */
package com.facebook.zero.prefs;

import android.content.Context;
import android.preference.CheckBoxPreference;

import com.facebook.zero.ZeroRatingController;

/**
 * Internal setting: turns the free-data mode on or off.
 */
public class ZeroRatingEnabledPreference extends CheckBoxPreference {
  public ZeroRatingEnabledPreference(Context context) {
    super(context);
    setKey(ZeroRatingController.ENABLED.getKey());
    setTitle("Zero rating");
    setSummary("Avoid the traffic that costs data");
    // The default of false matches the default that isActive uses for an unset key.
    setDefaultValue(false);
  }
}
