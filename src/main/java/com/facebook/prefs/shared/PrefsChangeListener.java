/*
 * Callback that FbSharedPreferences calls with the key whose value changed.
 */
package com.facebook.prefs.shared;

public interface PrefsChangeListener {
  /**
   * Called on the main thread after a commit changed the value of the key.
   */
  void onSharedPreferenceChanged(PrefKey key);
}
