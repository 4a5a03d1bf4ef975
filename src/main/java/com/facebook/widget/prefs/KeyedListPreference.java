/*
 * Keys a list preference by the string that the PrefKey's toString gives; its chosen value is
 * stored under that string.
 */
package com.facebook.widget.prefs;

import android.content.Context;
import android.preference.ListPreference;

import com.facebook.prefs.shared.PrefKey;

/**
 * A list preference whose key is a {@link PrefKey}.
 */
public class KeyedListPreference extends ListPreference {
  public KeyedListPreference(Context context) {
    super(context);
  }

  public void setPrefKey(PrefKey key) {
    setKey(key.toString());
  }
}
