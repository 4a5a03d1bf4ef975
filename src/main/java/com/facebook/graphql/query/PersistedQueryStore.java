/*
 * Remembers, per persisted query id, that the server refused it. A flag is stored under DISABLED
 * with the id appended, and it stays absent until disablePersistedMode sets it.
 */
package com.facebook.graphql.query;

import com.facebook.prefs.shared.FbSharedPreferences;
import com.facebook.prefs.shared.PrefKey;
import com.facebook.prefs.shared.SharedPrefKeys;

/**
 * Which persisted queries are sent by id: all of them, until the server refuses one.
 */
public class PersistedQueryStore {
  private static final PrefKey DISABLED = SharedPrefKeys.ROOT.extend("graphql/persisted_disabled/");

  private final FbSharedPreferences prefs;

  public PersistedQueryStore(FbSharedPreferences prefs) {
    this.prefs = prefs;
  }

  public boolean isPersistedModeEnabled(String persistedId) {
    // An id that was never disabled has no flag, so the default false makes it enabled.
    return !prefs.getBoolean(DISABLED.extend(persistedId), false);
  }

  public void disablePersistedMode(String persistedId) {
    prefs.edit().putBoolean(DISABLED.extend(persistedId), true).commit();
  }
}
