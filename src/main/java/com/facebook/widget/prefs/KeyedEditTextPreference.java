/*
 * Keys a text preference by PrefKey.getKey and shows the entered text as its summary.
 */
package com.facebook.widget.prefs;

import android.content.Context;
import android.preference.EditTextPreference;

import com.facebook.prefs.shared.PrefKey;

/**
 * A text preference whose key is a {@link PrefKey}; its summary is the text set, or the default
 * summary while there is none.
 */
public class KeyedEditTextPreference extends EditTextPreference {
  private String defaultSummary;

  public KeyedEditTextPreference(Context context) {
    super(context);
  }

  public void setPrefKey(PrefKey key) {
    setKey(key.getKey());
  }

  public void setDefaultSummary(String defaultSummary) {
    this.defaultSummary = defaultSummary;
  }

  @Override
  public CharSequence getSummary() {
    String text = getText();
    // Null and empty text both fall back; the default summary stays null until setDefaultSummary
    // is called.
    return text == null || text.isEmpty() ? defaultSummary : text;
  }
}
