/*
 * Reads the global and per-thread NotificationSetting from long preference values, with an absent
 * value read as 0. The global setting is DEFAULT while the global-preference switch is off. Static
 * helpers compute the next 8am and judge a setting's mute state against the current time in epoch
 * seconds.
 */
package com.facebook.orca.notify;

import com.facebook.inject.Injectable;
import com.facebook.messaging.model.threads.NotificationSetting;
import com.facebook.orca.annotations.IsGlobalNotificationPreferenceEnabled;
import com.facebook.orca.prefs.MessagesPrefKeys;
import com.facebook.prefs.shared.FbSharedPreferences;
import com.facebook.prefs.shared.PrefKey;

import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;

import javax.inject.Inject;
import javax.inject.Provider;

/**
 * Reads the global and per-thread notification settings.
 */
public final class NotificationSettingStore {
  private final FbSharedPreferences preferences;
  private final Provider<Boolean> globalEnabledSupplier;

  @Inject
  public NotificationSettingStore(
      FbSharedPreferences preferences,
      @IsGlobalNotificationPreferenceEnabled Provider<Boolean> globalEnableSupplier) {
    this.preferences = preferences;
    this.globalEnabledSupplier = globalEnableSupplier;
  }

  /**
   * Builds a new store on every call, unlike NotificationConfig's shared instance.
   */
  public static NotificationSettingStore getInstance(Injectable injector) {
    return (NotificationSettingStore) create(injector);
  }

  private static NotificationSettingStore create(Injectable injector) {
    return new NotificationSettingStore(injector.getInstanceOf(FbSharedPreferences.class),
    injector.getAnnotatedClassProvider(Boolean.class, IsGlobalNotificationPreferenceEnabled.class));
  }

  public final NotificationSetting getGlobalSetting() {
    // The switch is read on each call, so turning it off makes any stored global value be ignored.
    if (!globalEnabledSupplier.get()) {
      return NotificationSetting.DEFAULT;
    }

    return NotificationSetting.fromPrefValue(
        preferences.getLong(MessagesPrefKeys.GLOBAL_NOTIFICATION_SETTING, 0L));
  }

  public final NotificationSetting getThreadSetting(String threadKey) {
    PrefKey key = MessagesPrefKeys.threadNotificationSettingKey(threadKey);
    // A thread with no stored value gets fromPrefValue(0L), the same as an unset global setting.
    return NotificationSetting.fromPrefValue(preferences.getLong(key, 0L));
  }

  /**
   * Returns the next 8am, today if it is still before 8am, otherwise tomorrow.
   */
  public static Date getNextMorningTime() {
    Calendar calendar = GregorianCalendar.getInstance();
    calendar.setTime(new Date());
    // Zeroing the minutes, seconds and milliseconds makes the result land exactly on the hour.
    calendar.set(Calendar.MINUTE, 0);
    calendar.set(Calendar.SECOND, 0);
    calendar.set(Calendar.MILLISECOND, 0);

    int hour = calendar.get(Calendar.HOUR_OF_DAY);
    // At 05:40 the time becomes 05:00 plus 3 hours, which is 08:00 today. At 08:30 it becomes
    // 08:00 plus 24 hours, and at 14:10 it becomes 14:00 plus 18 hours, both 08:00 tomorrow.
    if (hour < 8) {
      calendar.add(Calendar.HOUR, 8 - hour);
    } else {
      calendar.add(Calendar.HOUR, 24 + 8 - hour);
    }

    return calendar.getTime();
  }

  public static boolean isMutedUntilFuture(NotificationSetting setting) {
    boolean mutedActive = setting.isEnabled();
    long mutedUntilSec = setting.getMutedUntilSeconds();
    long currentTimeSec = System.currentTimeMillis() / 1000;

    // -1 marks a setting with no mute end and never counts as future. For example, at now=1000, a
    // mute end of 1500 gives true, and -1 or 900 gives false.
    boolean muteInFuture = (mutedActive &&
        (mutedUntilSec != -1 && mutedUntilSec > currentTimeSec));

    return muteInFuture;
  }

  public static boolean isActiveNow(NotificationSetting setting) {
    boolean mutedActive = setting.isEnabled();
    long mutedUntilSec = setting.getMutedUntilSeconds();
    long currentTimeSec = System.currentTimeMillis() / 1000;

    // Requires isEnabled and a mute end of -1 or strictly before now. When the mute end equals
    // now, both this and isMutedUntilFuture return false.
    boolean activeNow = (mutedActive &&
        (mutedUntilSec == -1 || mutedUntilSec < currentTimeSec));

    return activeNow;
  }
}
