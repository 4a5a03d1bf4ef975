/*
 * Supplies a Boolean through get telling whether the group chat presence gatekeeper is on, reading
 * shared preferences again on each call.
 */
package com.facebook.orca.contacts.divebar;

import com.facebook.gk.GatekeeperPrefKeys;
import com.facebook.prefs.shared.FbSharedPreferences;
import com.facebook.prefs.shared.PrefKey;

import javax.inject.Inject;
import javax.inject.Provider;

public class GroupChatPresenceProvider implements Provider {
  private final FbSharedPreferences prefs;
  private static final PrefKey PRESENCE_SETTING =
      GatekeeperPrefKeys.forName("android_group_chat_presence");

  @Inject
  public GroupChatPresenceProvider(FbSharedPreferences prefs) {
    this.prefs = prefs;
  }

  private Boolean isEnabled() {
    // Yields false when no value for the gatekeeper has been stored.
    return prefs.getBoolean(PRESENCE_SETTING, false);
  }

  @Override
  public final Object get() {
    return isEnabled();
  }
}
