/*
 * Forwards a click to the activity's onMediaSettingChanged and returns that method's result.
 */
package com.facebook.orca.prefs;

import android.preference.Preference;

import com.facebook.widget.prefs.KeyedListPreference;

/**
 * Applies the chosen echo-canceller mode to a call in progress.
 */
class AecmModeChangeListener implements Preference.OnPreferenceClickListener {
  private final OrcaInternalPreferenceActivity activity;

  AecmModeChangeListener(OrcaInternalPreferenceActivity activity) {
    this.activity = activity;
  }

  @Override
  public boolean onPreferenceClick(Preference preference) {
    // The cast holds only when this listener is set on a KeyedListPreference; any other type
    // throws ClassCastException.
    return activity.onMediaSettingChanged((KeyedListPreference) preference);
  }
}
