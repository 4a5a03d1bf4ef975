/*
 * Writes the badge count to shared preferences under BADGE_COUNT; getInstance builds a controller
 * from the injector's preferences.
 */
package com.facebook.orca.notify;

import com.facebook.inject.Injectable;
import com.facebook.orca.prefs.OrcaPrefKeys;
import com.facebook.prefs.shared.FbSharedPreferences;

/**
 * The count of unseen threads the app shows as its badge; seeing the thread list clears it.
 */
public class BadgeController {
  private final FbSharedPreferences prefs;

  public BadgeController(FbSharedPreferences prefs) {
    this.prefs = prefs;
  }

  public static BadgeController getInstance(Injectable injector) {
    return new BadgeController(injector.getInstance(FbSharedPreferences.class));
  }

  public void setBadgeCount(int count) {
    // The value is stored as given, with no check, so a zero or negative count is kept as it is.
    prefs.edit().putInt(OrcaPrefKeys.BADGE_COUNT, count).commit();
  }
}
