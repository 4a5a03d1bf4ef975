/*
 * Handles a tap on an internal preference by sending a logout through the activity's user
 * broadcaster and then closing that activity.
 */
package com.facebook.orca.prefs;

import android.preference.Preference;

/**
 * Logs the user out, so that another account can log in, and leaves the screen.
 */
class SwitchAccountClickListener implements Preference.OnPreferenceClickListener {
  private final OrcaInternalPreferenceActivity activity;

  SwitchAccountClickListener(OrcaInternalPreferenceActivity activity) {
    this.activity = activity;
  }

  @Override
  public boolean onPreferenceClick(Preference preference) {
    // The broadcast goes out first, while the activity is still running; finish() comes after it.
    activity.userBroadcaster.broadcastLogout();
    activity.finish();
    return true;
  }
}
