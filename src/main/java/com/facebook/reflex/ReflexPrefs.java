package com.facebook.reflex;

import com.facebook.prefs.shared.PrefKey;
import com.facebook.prefs.shared.SharedPrefKeys;

/**
 * Where Reflex keeps its preferences.
 */
public final class ReflexPrefs {
  public static final PrefKey PREFIX = SharedPrefKeys.FB_ROOT.extend("reflex/");

  private ReflexPrefs() {
  }
}
