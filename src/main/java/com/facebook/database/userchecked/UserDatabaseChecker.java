package com.facebook.database.userchecked;

import com.facebook.auth.viewercontext.ViewerContext;
import com.facebook.inject.Injectable;
import com.facebook.prefs.shared.FbSharedPreferences;
import com.facebook.prefs.shared.PrefKey;
import com.facebook.prefs.shared.SharedPrefKeys;

import javax.inject.Provider;

/**
 * Tells whether a database holds another user's data: the preferences keep, for each database,
 * the user it was last opened for.
 */
public class UserDatabaseChecker {
  private static final PrefKey DATABASE_USERS = SharedPrefKeys.ROOT.extend("database/user/");

  private final FbSharedPreferences prefs;
  private final Provider<ViewerContext> viewerContext;

  public UserDatabaseChecker(FbSharedPreferences prefs, Provider<ViewerContext> viewerContext) {
    this.prefs = prefs;
    this.viewerContext = viewerContext;
  }

  public static UserDatabaseChecker getInstance(Injectable injector) {
    return new UserDatabaseChecker(injector.getInstance(FbSharedPreferences.class),
        injector.getProvider(ViewerContext.class));
  }

  /** Whether a user is logged in, for whom the database can be claimed. */
  public boolean hasViewer() {
    return viewerContext.get().getUserId() != null;
  }

  /**
   * Records the logged-in user as the database's, and says whether another user had it before.
   */
  public boolean claimForViewer(String databaseName) {
    PrefKey key = DATABASE_USERS.extend(databaseName);
    String previous = prefs.getString(key, null);
    String userId = viewerContext.get().getUserId();
    if (userId == null) {
      return false;
    }
    prefs.edit().putString(key, userId).commit();
    return previous != null && !previous.equals(userId);
  }
}
