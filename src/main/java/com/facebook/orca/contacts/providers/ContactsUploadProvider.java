/*
 * Supplies a Boolean that is true only in the Messenger product when the contacts upload
 * gatekeeper is set.
 */
package com.facebook.orca.contacts.providers;

import com.facebook.config.app.AppConfig;
import com.facebook.config.application.Product;
import com.facebook.gk.GatekeeperPrefKeys;
import com.facebook.prefs.shared.FbSharedPreferences;
import com.facebook.prefs.shared.PrefKey;

import javax.inject.Inject;
import javax.inject.Provider;

public class ContactsUploadProvider implements Provider {
  private final FbSharedPreferences prefs;
  private final AppConfig config;
  private static final PrefKey CONTACTS_UPLOAD_SETTING =
      GatekeeperPrefKeys.forName("messenger_contacts_upload_android");

  @Inject
  public ContactsUploadProvider(FbSharedPreferences prefs,
      AppConfig config) {
    this.prefs = prefs;
    this.config = config;
  }

  private Boolean isEnabled() {
    // The product check runs first, so preferences are not read in any other product; a gatekeeper
    // with no stored value counts as false.
    return config.getProduct() == Product.MESSENGER &&
        prefs.getBoolean(CONTACTS_UPLOAD_SETTING, false);
  }

  @Override
  public final Object get() {
    return isEnabled();
  }
}
