/*
 * Non-selectable row whose summary shows Active or Inactive from the ENABLED key.
 * onActivityAttached registers it as a change listener and shows the current state.
 * onActivityDetached must follow to unregister it, and changes to any other key are ignored.
 */
package com.facebook.zero.prefs;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.Preference;

import com.facebook.zero.ZeroRatingController;

/**
 * Internal setting: shows whether the free-data mode is active, following its changes while the
 * screen's window is attached.
 */
public class ZeroRatingStatusPreference extends Preference
    implements SharedPreferences.OnSharedPreferenceChangeListener {
  public ZeroRatingStatusPreference(Context context) {
    super(context);
    setTitle("Zero rating status");
    setSelectable(false);
  }

  public void onActivityAttached() {
    getSharedPreferences().registerOnSharedPreferenceChangeListener(this);
    showStatus();
  }

  public void onActivityDetached() {
    getSharedPreferences().unregisterOnSharedPreferenceChangeListener(this);
  }

  @Override
  public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
    if (ZeroRatingController.ENABLED.getKey().equals(key)) {
      showStatus();
    }
  }

  private void showStatus() {
    // Reads the stored value again rather than relying on the change event; a missing key shows
    // Inactive.
    boolean active = getSharedPreferences().getBoolean(ZeroRatingController.ENABLED.getKey(), false);
    setSummary(active ? "Active" : "Inactive");
  }
}
