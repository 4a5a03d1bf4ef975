/*
 * Lets a feature add its own cache-clearing entries: implementers are handed the shared category
 * and append to it.
 */
package com.facebook.prefs.contributors;

import android.preference.PreferenceGroup;

/**
 * A part of the app whose cache the internal settings can clear: it adds its entries to the
 * caches category.
 */
public interface CachePreferenceContributor {
  void addPreferences(PreferenceGroup cachesCategory);
}
