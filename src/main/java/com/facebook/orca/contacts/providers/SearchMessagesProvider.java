/*
 * Supplies a Boolean that is true when the message search gatekeeper is on and the build type is
 * not PUBLIC, evaluated again on each get.
 */
package com.facebook.orca.contacts.providers;

import com.facebook.config.app.AppConfig;
import com.facebook.config.application.BuildType;
import com.facebook.gk.GatekeeperPrefKeys;
import com.facebook.prefs.shared.FbSharedPreferences;
import com.facebook.prefs.shared.PrefKey;

import javax.inject.Inject;
import javax.inject.Provider;

public class SearchMessagesProvider implements Provider {
  private final FbSharedPreferences mPrefs;
  private final AppConfig mConfig;
  private static final PrefKey SEARCH_SETTING =
      GatekeeperPrefKeys.forName("messenger_search_messages_android");

  @Inject
  public SearchMessagesProvider(FbSharedPreferences prefs,
      AppConfig config) {
    mPrefs = prefs;
    mConfig = config;
  }

  private Boolean isEnabled() {
    // The product is not checked, so any non-public build with the gatekeeper on qualifies; an
    // unset gatekeeper defaults to false and the build type is then not read.
    return mPrefs.getBoolean(SEARCH_SETTING, false) &&
        (mConfig.getBuildType() != BuildType.PUBLIC);
  }

  @Override
  public final Object get() {
    return isEnabled();
  }
}
