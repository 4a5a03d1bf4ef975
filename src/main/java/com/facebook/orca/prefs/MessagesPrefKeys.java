/*
 * Builds every notification key under messages/notifications/ of the shared root, so all of them
 * share one prefix.
 */
package com.facebook.orca.prefs;

import com.facebook.prefs.shared.PrefKey;
import com.facebook.prefs.shared.SharedPrefKeys;

/**
 * The user's settings for message notifications.
 */
public final class MessagesPrefKeys {
  private static final PrefKey ROOT = SharedPrefKeys.ROOT.extend("messages/notifications/");

  public static final PrefKey MESSAGE_NOTIFICATIONS_ENABLED = ROOT.extend("enabled");
  public static final PrefKey SOUND_ENABLED = ROOT.extend("sound_enabled");
  public static final PrefKey CUSTOM_SOUND_ENABLED = ROOT.extend("custom_sound_enabled");
  /**
   * Holds the picked ringtone as a string; the RingtonePreference in
   * OrcaNotificationPreferenceActivity is keyed by this key's name.
   */
  public static final PrefKey RINGTONE_URI = ROOT.extend("ringtone_uri");
  public static final PrefKey LED_ENABLED = ROOT.extend("led_enabled");
  public static final PrefKey VIBRATE_ENABLED = ROOT.extend("vibrate_enabled");
  public static final PrefKey PREVIEW_ENABLED = ROOT.extend("preview_enabled");
  /** A NotificationSetting's pref value, for every thread. */
  public static final PrefKey GLOBAL_NOTIFICATION_SETTING = ROOT.extend("setting");

  private MessagesPrefKeys() {
  }

  /** A NotificationSetting's pref value, for one thread. */
  public static PrefKey threadNotificationSettingKey(String threadId) {
    // Each thread gets its own key from its id; for id 42 the key is the root's path followed by
    // messages/notifications/threads/42/setting.
    return ROOT.extend("threads/" + threadId + "/setting");
  }
}
