/*
 * Stores a check box's value under the string that PrefKey.getKey returns, so settings can address
 * it by the typed key.
 */
package com.facebook.widget.prefs;

import android.content.Context;
import android.preference.CheckBoxPreference;

import com.facebook.prefs.shared.PrefKey;

/**
 * A check box preference whose key is a {@link PrefKey}.
 */
public class KeyedCheckBoxPreference extends CheckBoxPreference {
  public KeyedCheckBoxPreference(Context context) {
    super(context);
  }

  public void setPrefKey(PrefKey key) {
    setKey(key.getKey());
  }
}
