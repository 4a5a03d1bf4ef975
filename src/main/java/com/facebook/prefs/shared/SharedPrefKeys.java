/*
 * Root keys that the other key classes extend: "/" and "/fb_android/".
 */
package com.facebook.prefs.shared;

public final class SharedPrefKeys {
  public static final PrefKey ROOT = new PrefKey("/");
  public static final PrefKey FB_ROOT = ROOT.extend("fb_android/");

  private SharedPrefKeys() {
  }
}
