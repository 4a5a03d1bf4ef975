/*
 * Handles a tap on an internal preference by removing one stored key from the activity's shared
 * preferences.
 */
package com.facebook.orca.prefs;

import android.preference.Preference;

/**
 * Makes the introduction show again on the next start.
 */
class ResetNuxClickListener implements Preference.OnPreferenceClickListener {
  private final OrcaInternalPreferenceActivity activity;

  ResetNuxClickListener(OrcaInternalPreferenceActivity activity) {
    this.activity = activity;
  }

  @Override
  public boolean onPreferenceClick(Preference preference) {
    // commit() writes synchronously, so the key is gone before the click returns; returning true
    // marks the click handled.
    activity.sharedPrefs.edit().remove(MessengerPrefKeys.NUX_INTRO_PENDING).commit();
    return true;
  }
}
