package com.facebook.auth.status;

import com.facebook.auth.listener.AbstractAuthListener;
import com.facebook.prefs.shared.FbSharedPreferences;
import com.facebook.prefs.shared.PrefKey;
import com.facebook.prefs.shared.SharedPrefKeys;

/**
 * Whether a user is logged in: kept in the preferences, from the login and logout that every
 * {@code AuthListener} is told of.
 */
public class LoginStatus extends AbstractAuthListener {
  static final PrefKey LOGGED_IN = SharedPrefKeys.ROOT.extend("auth/logged_in");

  private final FbSharedPreferences prefs;

  public LoginStatus(FbSharedPreferences prefs) {
    this.prefs = prefs;
  }

  public boolean isLoggedIn() {
    return prefs.getBoolean(LOGGED_IN, false);
  }

  @Override
  public void onLogin() {
    prefs.edit().putBoolean(LOGGED_IN, true).commit();
  }

  @Override
  public void onLogout() {
    prefs.edit().putBoolean(LOGGED_IN, false).commit();
  }
}
