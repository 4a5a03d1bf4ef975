/*
 * Builds each key under the orca/ branch of the shared preference root; callers read and write
 * them through FbSharedPreferences, as BadgeController does for BADGE_COUNT.
 */
package com.facebook.orca.prefs;

import com.facebook.prefs.shared.PrefKey;
import com.facebook.prefs.shared.SharedPrefKeys;

/**
 * The user's settings of the messaging app.
 */
public final class OrcaPrefKeys {
  private static final PrefKey ROOT = SharedPrefKeys.ROOT.extend("orca/");

  /** Whether new messages show as chat heads; unset, the default of @DefaultIsChatHeadsEnabled. */
  public static final PrefKey CHAT_HEADS_ENABLED = ROOT.extend("chat_heads_enabled");

  /** Internal setting: the messaging screens look as in the main Facebook app. */
  public static final PrefKey FORCE_FB4A_LOOK_AND_FEEL = ROOT.extend("force_fb4a_look_and_feel");

  /** The Messenger badge NUX: 2 once the user has seen it. */
  public static final PrefKey MESSENGER_BADGE_NUX_STATE = ROOT.extend("messenger_badge_nux_state");

  /** The count of unseen threads shown as the app's badge. */
  public static final PrefKey BADGE_COUNT = ROOT.extend("badge_count");

  /**
   * Like every key here, its full path is the shared root, then orca/, then this name.
   */
  public static final PrefKey LOCATION_SERVICES_ENABLED = ROOT.extend("location_services_enabled");

  public static final PrefKey IN_APP_SOUNDS_ENABLED = ROOT.extend("in_app_sounds_enabled");

  public static final PrefKey PHOTOS_AUTO_DOWNLOAD = ROOT.extend("photos_auto_download");

  /** Whether the user hears when a contact joins Messenger. */
  public static final PrefKey NEW_USER_NOTIFICATIONS = ROOT.extend("new_user_notifications");

  /**
   * Private constructor, because the class only holds constants.
   */
  private OrcaPrefKeys() {
  }
}
