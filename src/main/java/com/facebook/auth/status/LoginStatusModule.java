package com.facebook.auth.status;

import com.facebook.auth.annotations.LoggedInUser;
import com.facebook.auth.annotations.LoggedInUserId;
import com.facebook.auth.annotations.ViewerContextUserKey;
import com.facebook.auth.cleaner.UserDataCleaner;
import com.facebook.auth.listener.AuthListener;
import com.facebook.auth.viewercontext.ViewerContext;
import com.facebook.inject.AbstractModule;
import com.facebook.inject.AbstractProvider;
import com.facebook.prefs.shared.FbSharedPreferences;
import com.facebook.prefs.shared.SharedPrefsModule;
import com.facebook.user.model.User;
import com.facebook.user.model.UserKey;

/**
 * Wires the login state: one LoginStatus built from the preferences and the UserDataCleaner set,
 * registered as an AuthListener. Per-request bindings derive the viewer context, the logged-in
 * user id, the logged-in user and the viewer user key from it.
 */
public class LoginStatusModule extends AbstractModule {
  @Override
  protected void configure() {
    require(SharedPrefsModule.class);
    declareMultiBinding(UserDataCleaner.class);
    bind(LoginStatus.class).toProvider(new AbstractProvider() {
      @Override
      public Object get() {
        return new LoginStatus(getInstanceOf(FbSharedPreferences.class),
            getSetProviderOf(UserDataCleaner.class));
      }
    }).asSingleton();
    // Adding LoginStatus to the AuthListener set is what lets UserBroadcaster's logout reach it
    // and its cleaners.
    bindMulti(AuthListener.class).add(LoginStatus.class);
    // Unlike LoginStatus, this is not marked asSingleton, so the provider builds a ViewerContext
    // from the current flag each time it runs.
    bind(ViewerContext.class).toProvider(new AbstractProvider() {
      @Override
      public Object get() {
        return getInstanceOf(LoginStatus.class).getViewerContext();
      }
    });
    bind(String.class).annotatedWith(LoggedInUserId.class).toProvider(new AbstractProvider() {
      @Override
      public Object get() {
        // Goes through ViewerContext, so it is null when nobody is logged in.
        return getInstanceOf(ViewerContext.class).getUserId();
      }
    });
    bind(User.class).annotatedWith(LoggedInUser.class).toProvider(new AbstractProvider() {
      @Override
      public Object get() {
        return getInstanceOf(LoginStatus.class).getLoggedInUser();
      }
    });
    bind(UserKey.class).annotatedWith(ViewerContextUserKey.class)
        .toProvider(new AbstractProvider() {
      @Override
      public Object get() {
        return UserKey.fromInjector(this);
      }
    });
  }
}
