/*
 * Pairs matches, a test on an intent, with getPrefKey, the preference key for the intents it
 * accepts.
 */
package com.facebook.zero.intent;

import android.content.Intent;

import com.facebook.prefs.shared.PrefKey;

/**
 * Recognizes the intents of one feature that costs data, and names the preference that holds
 * that feature's zero-rating setting.
 */
public interface ZeroIntentMatcher {
  PrefKey getPrefKey();

  boolean matches(Intent intent);
}
