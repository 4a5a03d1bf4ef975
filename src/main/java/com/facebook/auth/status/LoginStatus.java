/*
 * Keeps a logged-in flag in the preferences and builds the viewer context and the user from the
 * id, name and token stored beside it. onLogin and onLogout only flip the flag, and logout also
 * runs every UserDataCleaner. Readers check the flag first, so the stored values are ignored
 * whenever it is false.
 */
package com.facebook.auth.status;

import com.facebook.auth.cleaner.UserDataCleaner;
import com.facebook.auth.listener.AbstractAuthListener;
import com.facebook.auth.viewercontext.ViewerContext;
import com.facebook.prefs.shared.FbSharedPreferences;
import com.facebook.prefs.shared.PrefKey;
import com.facebook.prefs.shared.SharedPrefKeys;
import com.facebook.user.model.Name;
import com.facebook.user.model.User;
import com.facebook.user.model.UserBuilder;
import com.facebook.user.model.UserSourceType;

import java.util.Set;

import javax.inject.Provider;

/**
 * Whether a user is logged in: kept in the preferences, from the login and logout that every
 * {@code AuthListener} is told of.
 */
public class LoginStatus extends AbstractAuthListener {
  /**
   * A missing value reads as false, so a fresh install starts logged out.
   */
  static final PrefKey LOGGED_IN = SharedPrefKeys.ROOT.extend("auth/logged_in");
  /** The logged-in user's id, name and access token, as the sign-in stores them. */
  public static final PrefKey USER_ID = SharedPrefKeys.ROOT.extend("auth/user_id");
  public static final PrefKey USER_NAME = SharedPrefKeys.ROOT.extend("auth/user_name");
  public static final PrefKey ACCESS_TOKEN = SharedPrefKeys.ROOT.extend("auth/access_token");

  private final FbSharedPreferences prefs;
  private final Provider<Set<UserDataCleaner>> userDataCleaners;

  public LoginStatus(FbSharedPreferences prefs, Provider<Set<UserDataCleaner>> userDataCleaners) {
    this.prefs = prefs;
    this.userDataCleaners = userDataCleaners;
  }

  public boolean isLoggedIn() {
    return prefs.getBoolean(LOGGED_IN, false);
  }

  /** Who the app acts for: the logged-in user, or no one (no id and no token). */
  public ViewerContext getViewerContext() {
    return isLoggedIn()
        ? new ViewerContext(prefs.getString(USER_ID, null), prefs.getString(ACCESS_TOKEN, null))
        : new ViewerContext(null, null);
  }

  /** The logged-in user, or null when nobody is logged in. */
  public User getLoggedInUser() {
    return isLoggedIn()
        ? new UserBuilder().setSourceTypeAndId(UserSourceType.FACEBOOK, prefs.getString(USER_ID, null))
            .setName(new Name(null, null, prefs.getString(USER_NAME, null))).build()
        : null;
  }

  @Override
  public void onLogin() {
    // The id, name and token are neither written nor removed here. They stay stored across logout
    // and are hidden only by the flag.
    prefs.edit().putBoolean(LOGGED_IN, true).commit();
  }

  @Override
  public void onLogout() {
    prefs.edit().putBoolean(LOGGED_IN, false).commit();
    // What the user's session left behind goes with the user.
    for (UserDataCleaner cleaner : userDataCleaners.get()) {
      cleaner.clearUserData();
    }
  }
}
