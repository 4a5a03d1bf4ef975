/*
 * Reads per-event timestamps from FbSharedPreferences. The key is ROOT extended by the event name,
 * so event "x" reads "/fb_android/user_events/x", and an event never recorded reads 0.
 */
package com.facebook.prefs.store;

import com.facebook.inject.Injectable;
import com.facebook.prefs.shared.FbSharedPreferences;
import com.facebook.prefs.shared.PrefKey;
import com.facebook.prefs.shared.SharedPrefKeys;

/**
 * When the user last did something the app keeps track of (sent or received a message...), in
 * the clock's milliseconds, stored in the shared preferences under ROOT and the event's name.
 */
public class UserEventPrefs {
  public static final PrefKey ROOT = SharedPrefKeys.FB_ROOT.extend("user_events/");

  private final FbSharedPreferences prefs;

  public UserEventPrefs(FbSharedPreferences prefs) {
    this.prefs = prefs;
  }

  public static UserEventPrefs getInstance(Injectable injector) {
    // Each call builds a new instance; instances share state only through the injected
    // preferences.
    return new UserEventPrefs(injector.getInstance(FbSharedPreferences.class));
  }

  /** 0 when the event never happened. */
  public long getLastEventTime(String eventName) {
    return prefs.getLong(ROOT.extend(eventName), 0);
  }
}
