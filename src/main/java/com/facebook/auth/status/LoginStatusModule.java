package com.facebook.auth.status;

import com.facebook.auth.cleaner.UserDataCleaner;
import com.facebook.auth.listener.AuthListener;
import com.facebook.auth.viewercontext.ViewerContext;
import com.facebook.inject.AbstractModule;
import com.facebook.inject.AbstractProvider;
import com.facebook.prefs.shared.FbSharedPreferences;
import com.facebook.prefs.shared.SharedPrefsModule;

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
    bindMulti(AuthListener.class).add(LoginStatus.class);
    bind(ViewerContext.class).toProvider(new AbstractProvider() {
      @Override
      public Object get() {
        return getInstanceOf(LoginStatus.class).getViewerContext();
      }
    });
  }
}
