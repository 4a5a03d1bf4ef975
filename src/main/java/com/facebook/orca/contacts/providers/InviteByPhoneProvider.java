/*
 * Supplies a Boolean deciding whether invite by phone is on: false outside Messenger, always true
 * for Messenger development builds, and otherwise the stored gatekeeper value.
 */
package com.facebook.orca.contacts.providers;

import com.facebook.config.app.AppConfig;
import com.facebook.config.application.BuildType;
import com.facebook.config.application.Product;
import com.facebook.gk.GatekeeperPrefKeys;
import com.facebook.prefs.shared.FbSharedPreferences;
import com.facebook.prefs.shared.PrefKey;

import javax.inject.Inject;
import javax.inject.Provider;

public class InviteByPhoneProvider implements Provider {
  private final FbSharedPreferences prefs;
  private final AppConfig config;
  private static final PrefKey INVITE_BY_PHONE_SETTING =
      GatekeeperPrefKeys.forName("messenger_invite_by_phone_android");

  @Inject
  public InviteByPhoneProvider(FbSharedPreferences prefs,
      AppConfig config) {
    this.prefs = prefs;
    this.config = config;
  }

  private Boolean isEnabled() {
    if (config.getProduct() == Product.MESSENGER) {
      // Development builds skip the gatekeeper, so the feature is on whatever the preference
      // holds.
      if (config.getBuildType() == BuildType.DEVELOPMENT) {
        return true;
      }
      // A gatekeeper with no stored value yields false.
      return prefs.getBoolean(INVITE_BY_PHONE_SETTING, false);
    }
    return false;
  }

  @Override
  public final Object get() {
    return isEnabled();
  }
}
