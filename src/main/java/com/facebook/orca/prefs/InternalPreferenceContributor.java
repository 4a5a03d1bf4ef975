package com.facebook.orca.prefs;

import android.preference.PreferenceGroup;
import android.preference.PreferenceManager;

/**
 * A part of the app that adds its own preferences to the internal settings screen; bound in the
 * set that the screen reads.
 */
public interface InternalPreferenceContributor {
  /** Adds the preferences to the screen, whose manager is given for nested screens. */
  void addPreferences(PreferenceGroup preferenceGroup, PreferenceManager preferenceManager);
}
