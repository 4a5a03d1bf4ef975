/*
 * Sets its title and summary from string resources in the constructor and is not selectable, so
 * tapping it does nothing.
 */
package com.facebook.orca.prefs;

import android.content.Context;
import android.preference.Preference;

import com.facebook.R;

/**
 * The first row of the internal settings, which says what they are for.
 */
public class InternalHeaderPreference extends Preference {
  public InternalHeaderPreference(Context context) {
    super(context);
    setTitle(R.string.internal_pref_header_title);
    setSummary(R.string.internal_pref_header_summary);
    setSelectable(false);
  }
}
