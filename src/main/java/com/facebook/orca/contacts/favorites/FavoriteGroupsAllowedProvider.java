/*
 * Supplies, through the javax.inject Provider interface, whether favorite groups are allowed. Each
 * get call reads a gatekeeper-backed shared preference afresh, so a changed gate is seen on the
 * next call.
 */
package com.facebook.orca.contacts.favorites;

import com.facebook.gk.GatekeeperPrefKeys;
import com.facebook.prefs.shared.FbSharedPreferences;
import com.facebook.prefs.shared.PrefKey;

import javax.inject.Inject;
import javax.inject.Provider;

public class FavoriteGroupsAllowedProvider implements Provider {
  private static final PrefKey ALLOW_FAVORITE_GROUPS_PREF_KEY = GatekeeperPrefKeys.forName("messenger_divebar_allow_favorite_groups_android");
  private final FbSharedPreferences prefs;

  @Inject
  public FavoriteGroupsAllowedProvider(FbSharedPreferences fbSharedPreferences) {
    this.prefs = fbSharedPreferences;
  }

  private Boolean isFavoriteGroupsAllowed() {
    // Boxed to Boolean because get returns Object; an unset preference reads as false.
    return Boolean.valueOf(this.prefs.getBoolean(ALLOW_FAVORITE_GROUPS_PREF_KEY, false));
  }

  @Override
  public final Object get() {
    return isFavoriteGroupsAllowed();
  }
}
