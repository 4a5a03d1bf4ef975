/*
 * Hands the activity's imageCache.clear to its background executor, together with the dialog's
 * title and description strings.
 */
package com.facebook.orca.prefs;

import android.preference.Preference;

import com.facebook.StringResourceIds;

/**
 * Empties the image cache, off the UI thread, behind a progress dialog.
 */
class ClearImageCacheClickListener implements Preference.OnPreferenceClickListener {
  private final OrcaInternalPreferenceActivity activity;

  ClearImageCacheClickListener(OrcaInternalPreferenceActivity activity) {
    this.activity = activity;
  }

  @Override
  public boolean onPreferenceClick(Preference preference) {
    activity.backgroundExecutor.runWithProgressResources(
        StringResourceIds.preference_clear_image_cache_title,
        StringResourceIds.preference_clear_image_cache_description,
        () -> activity.imageCache.clear());
    // Returns true to mark the click handled; clearing happens later on the executor, so it may
    // not be done yet.
    return true;
  }
}
