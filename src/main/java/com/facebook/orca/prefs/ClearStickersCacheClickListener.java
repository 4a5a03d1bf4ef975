/*
 * Passes stickersCache.clear to the activity's background executor, together with the progress
 * dialog's title and description strings.
 */
package com.facebook.orca.prefs;

import android.preference.Preference;

import com.facebook.StringResourceIds;

/**
 * Empties the stored sticker packs and stickers, off the UI thread, behind a progress dialog.
 */
class ClearStickersCacheClickListener implements Preference.OnPreferenceClickListener {
  private final OrcaInternalPreferenceActivity activity;

  ClearStickersCacheClickListener(OrcaInternalPreferenceActivity activity) {
    this.activity = activity;
  }

  @Override
  public boolean onPreferenceClick(Preference preference) {
    activity.backgroundExecutor.runWithProgressResources(
        StringResourceIds.preference_clear_stickers_cache_title,
        StringResourceIds.preference_clear_stickers_cache_description,
        () -> activity.stickersCache.clear());
    // True marks the click handled at once, though the stickers may still be clearing on the
    // executor.
    return true;
  }
}
