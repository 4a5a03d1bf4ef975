/*
 * Chained builder over a SharedPreferences.Editor that takes PrefKeys and passes on each key's
 * path string. Every put or remove returns the same editor, and nothing is stored until commit.
 */
package com.facebook.prefs.shared;

import android.content.SharedPreferences;

public final class PrefsEditor {
  private final SharedPreferences.Editor editor;

  /**
   * Package-private, so callers get an editor only from FbSharedPreferences.edit().
   */
  PrefsEditor(SharedPreferences.Editor editor) {
    this.editor = editor;
  }

  public PrefsEditor putBoolean(PrefKey key, boolean value) {
    editor.putBoolean(key.toString(), value);
    return this;
  }

  public PrefsEditor putInt(PrefKey key, int value) {
    editor.putInt(key.toString(), value);
    return this;
  }

  public PrefsEditor putLong(PrefKey key, long value) {
    editor.putLong(key.toString(), value);
    return this;
  }

  public PrefsEditor putString(PrefKey key, String value) {
    editor.putString(key.toString(), value);
    return this;
  }

  public PrefsEditor remove(PrefKey key) {
    editor.remove(key.toString());
    return this;
  }

  public void commit() {
    editor.commit();
  }
}
