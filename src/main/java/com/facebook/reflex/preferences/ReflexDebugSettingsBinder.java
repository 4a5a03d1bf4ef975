package com.facebook.reflex.preferences;

import android.preference.PreferenceScreen;

import com.facebook.messenger.reflex.ReflexPrefKeys;
import com.facebook.prefs.shared.FbSharedPreferences;
import com.facebook.prefs.shared.PrefKey;
import com.facebook.widget.prefs.KeyedCheckBoxPreference;

/**
 * Fills the Reflex debug settings screen with a switch for each debug preference.
 */
public class ReflexDebugSettingsBinder {
  public ReflexDebugSettingsBinder(PreferenceScreen screen, FbSharedPreferences prefs) {
    bind(screen, prefs, ReflexPrefKeys.LIMIT_VELOCITY, "Limit scroll velocity");
    bind(screen, prefs, ReflexPrefKeys.SHOW_PLACEHOLDERS, "Show placeholders");
  }

  private static void bind(
      PreferenceScreen screen, FbSharedPreferences prefs, PrefKey key, String title) {
    KeyedCheckBoxPreference preference = new KeyedCheckBoxPreference(screen.getContext());
    preference.setPrefKey(key);
    preference.setTitle(title);
    preference.setDefaultValue(prefs.getBoolean(key, false));
    screen.addPreference(preference);
  }
}
