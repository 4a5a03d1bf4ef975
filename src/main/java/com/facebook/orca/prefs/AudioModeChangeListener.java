/*
 * Forwards a click to the activity's onAudioModeChanged and returns its result as the click's.
 */
package com.facebook.orca.prefs;

import android.preference.Preference;

import com.facebook.widget.prefs.KeyedListPreference;

/**
 * Applies the chosen audio mode to a call in progress.
 */
class AudioModeChangeListener implements Preference.OnPreferenceClickListener {
  private final OrcaInternalPreferenceActivity activity;

  AudioModeChangeListener(OrcaInternalPreferenceActivity activity) {
    this.activity = activity;
  }

  @Override
  public boolean onPreferenceClick(Preference preference) {
    // Valid only on a KeyedListPreference; any other type throws ClassCastException here.
    return activity.onAudioModeChanged((KeyedListPreference) preference);
  }
}
