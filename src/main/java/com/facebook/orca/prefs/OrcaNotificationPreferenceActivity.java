/*
 * Builds the notification settings screen in code: the checkboxes persist straight to their
 * MessagesPrefKeys, while the mute list is not persistent and writes GLOBAL_NOTIFICATION_SETTING
 * itself. The mute summary is read back through NotificationSettingStore, so it shows the stored
 * global setting, whether muted until a time, on or off. The ringtone picker is a separate
 * activity whose result has to be passed back through onActivityResult.
 */
package com.facebook.orca.prefs;

import android.content.Intent;
import android.media.RingtoneManager;
import android.os.Bundle;
import android.preference.ListPreference;
import android.preference.PreferenceGroup;
import android.preference.PreferenceScreen;
import android.preference.RingtonePreference;
import android.text.format.DateFormat;

import com.facebook.LayoutResourceIds;
import com.facebook.R;
import com.facebook.actionbar.ActionBarActivityDelegate;
import com.facebook.actionbar.ActionBarHostBase;
import com.facebook.base.activity.BaseActivity;
import com.facebook.messaging.model.threads.NotificationSetting;
import com.facebook.orca.notify.NotificationSettingStore;
import com.facebook.prefs.shared.FbSharedPreferences;
import com.facebook.prefs.shared.PrefKey;
import com.facebook.widget.prefs.KeyedCheckBoxPreference;

import java.util.Date;

/**
 * The user's settings of message notifications, which NotificationConfig reads: whether they show,
 * muting them for a while, their preview, sound, vibration and light, and a sound of one's own.
 */
public class OrcaNotificationPreferenceActivity extends BaseActivity {
  private FbSharedPreferences prefs;
  private NotificationSettingStore settingStore;
  private ListPreference mutePreference;
  private RingtonePreference ringtonePreference;

  @Override
  protected void onSetup() {
    // The action bar shows the screen's title.
    ActionBarActivityDelegate actionBar = ActionBarActivityDelegate.getInstance(getInjector());
    actionBar.setHost(new ActionBarHostBase());
    registerDelegate(actionBar);
  }

  @Override
  protected void onActivityCreate(Bundle savedInstanceState) {
    super.onActivityCreate(savedInstanceState);
    setTitle(R.string.preference_notifications_group_title);
    setContentView(LayoutResourceIds.orca_preferences);
    prefs = getInjector().getInstance(FbSharedPreferences.class);
    settingStore = NotificationSettingStore.getInstance(getInjector());
    PreferenceScreen screen = getPreferenceManager().createPreferenceScreen(this);
    setPreferenceScreen(screen);

    addCheckBox(screen, MessagesPrefKeys.MESSAGE_NOTIFICATIONS_ENABLED,
        R.string.preference_notifications_enabled_title, true);
    mutePreference = new ListPreference(this);
    // Not persistent: the choice is a word such as hour rather than the stored setting, so the
    // change listener writes the setting itself.
    mutePreference.setPersistent(false);
    mutePreference.setTitle(R.string.preference_notifications_mute_title);
    mutePreference.setDialogTitle(R.string.preference_notifications_mute_title);
    mutePreference.setEntries(R.array.notification_mute_choices);
    mutePreference.setEntryValues(R.array.notification_mute_choice_values);
    // The chosen value is turned into a NotificationSetting and saved as its pref value, then the
    // summary is refreshed from the store.
    mutePreference.setOnPreferenceChangeListener((preference, choice) -> {
      prefs.edit().putLong(MessagesPrefKeys.GLOBAL_NOTIFICATION_SETTING,
          settingFor((String) choice).toPrefValue()).commit();
      showMuteSummary();
      // False stops the list from keeping the chosen word, since the real state lives in
      // GLOBAL_NOTIFICATION_SETTING.
      return false;
    });
    screen.addPreference(mutePreference);
    showMuteSummary();
    addCheckBox(screen, MessagesPrefKeys.PREVIEW_ENABLED,
        R.string.preference_notifications_preview_title, true);
    addCheckBox(screen, MessagesPrefKeys.SOUND_ENABLED,
        R.string.preference_notifications_sound_title, true);
    addCheckBox(screen, MessagesPrefKeys.VIBRATE_ENABLED,
        R.string.preference_notifications_vibrate_title, true);
    addCheckBox(screen, MessagesPrefKeys.LED_ENABLED,
        R.string.preference_notifications_led_title, true);
    // The only checkbox that starts off when its key is unset.
    addCheckBox(screen, MessagesPrefKeys.CUSTOM_SOUND_ENABLED,
        R.string.preference_notifications_custom_sound_title, false);
    ringtonePreference = new RingtonePreference(this);
    // Keyed by the raw key string, since RingtonePreference is a plain Android preference and
    // takes no PrefKey.
    ringtonePreference.setKey(MessagesPrefKeys.RINGTONE_URI.getKey());
    ringtonePreference.setTitle(R.string.preference_notifications_ringtone_title);
    ringtonePreference.setRingtoneType(RingtoneManager.TYPE_NOTIFICATION);
    screen.addPreference(ringtonePreference);
  }

  /**
   * Each box reads and writes its own key and shows defaultValue until the user changes it.
   */
  private void addCheckBox(PreferenceGroup group, PrefKey key, int titleResId,
      boolean defaultValue) {
    KeyedCheckBoxPreference checkBox = new KeyedCheckBoxPreference(this);
    checkBox.setPrefKey(key);
    checkBox.setTitle(titleResId);
    checkBox.setDefaultValue(defaultValue);
    group.addPreference(checkBox);
  }

  /** The global setting for a choice of notification_mute_choice_values. */
  private static NotificationSetting settingFor(String choice) {
    // Mute times are in seconds since the epoch: for hour, with the clock at 5,000,000 ms, the
    // time is 5,000 + 3,600 = 8,600 seconds.
    switch (choice) {
      case "hour":
        return NotificationSetting.mutedUntil(System.currentTimeMillis() / 1000 + 3600);
      case "morning":
        // Morning also converts milliseconds to seconds, using the time NotificationSettingStore
        // gives for the next morning.
        return NotificationSetting.mutedUntil(
            NotificationSettingStore.getNextMorningTime().getTime() / 1000);
      case "off":
        return NotificationSetting.DISABLED;
      // Any other value, including one not listed, gives DEFAULT rather than failing.
      default:
        return NotificationSetting.DEFAULT;
    }
  }

  private void showMuteSummary() {
    NotificationSetting setting = settingStore.getGlobalSetting();
    // Only a mute that still lies ahead shows a time; an expired mute falls through to the enabled
    // or disabled text.
    if (NotificationSettingStore.isMutedUntilFuture(setting)) {
      // The stored seconds are multiplied by 1000L to get milliseconds as a long, so 8,600 s
      // becomes 8,600,000 ms, shown in the device's time format.
      mutePreference.setSummary(getString(R.string.preference_notifications_muted_until,
          DateFormat.getTimeFormat(this).format(new Date(1000L * setting.getMutedUntilSeconds()))));
    } else {
      mutePreference.setSummary(setting.isEnabled()
          ? R.string.preference_notifications_enabled : R.string.preference_notifications_disabled);
    }
  }

  @Override
  protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    // The ringtone picker answers the preference that started it.
    ringtonePreference.onActivityResult(requestCode, resultCode, data);
  }
}
