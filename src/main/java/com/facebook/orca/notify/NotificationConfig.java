/*
 * Answers notification-setting queries from shared preferences and NotificationSettingStore. Each
 * enable flag defaults to true when unset, except the custom-sound flag, which defaults to false.
 * Without a custom sound, the URI from SoundUriResolver is resolved once and cached for this
 * instance. With a custom sound, the stored ringtone is read on every call. A single process-wide
 * instance is built lazily in the singleton scope and base context from the application injector.
 */
package com.facebook.orca.notify;

import android.content.Context;
import android.net.Uri;
import android.provider.Settings;

import com.facebook.Drawables;
import com.facebook.inject.ContextScope;
import com.facebook.inject.Injectable;
import com.facebook.inject.ScopeRegistry;
import com.facebook.messages.ipc.NotificationSettingsProvider;
import com.facebook.orca.common.audio.SoundType;
import com.facebook.orca.common.audio.SoundUriResolver;
import com.facebook.orca.prefs.MessagesPrefKeys;
import com.facebook.prefs.shared.FbSharedPreferences;

import javax.inject.Inject;
import javax.inject.Provider;
import javax.inject.Singleton;

public class NotificationConfig implements NotificationSettingsProvider {

  private final FbSharedPreferences prefs;
  private final NotificationSettingStore settingStore;
  private final Context context;
  private final Provider<SoundUriResolver> ringtoneProvider;
  /**
   * Filled on the first getSoundUri call with custom sound off and reused afterwards. It is never
   * read while custom sound is on.
   */
  private String cachedSoundUri;
  
  @Inject
  public NotificationConfig(FbSharedPreferences prefs, NotificationSettingStore settingStore,
      Context context, Provider<SoundUriResolver> ringtoneProvider) {
    this.prefs = prefs;
    this.settingStore = settingStore;
    this.context = context;
    this.ringtoneProvider = ringtoneProvider;
  }
  
  @Override
  public final boolean isNotificationSettingActive() {
    // True only when the global setting is enabled and its mute end is -1 or already past.
    return NotificationSettingStore.isActiveNow(settingStore.getGlobalSetting());
  }

  @Override
  public final boolean isSoundEnabled() {
    return prefs.getBoolean(MessagesPrefKeys.SOUND_ENABLED, true);
  }

  @Override
  public final boolean isMessageNotificationEnabled() {
    return prefs.getBoolean(MessagesPrefKeys.MESSAGE_NOTIFICATIONS_ENABLED, true);
  }

  @Override
  public final boolean isLedEnabled() {
    return prefs.getBoolean(MessagesPrefKeys.LED_ENABLED, true);
  }

  @Override
  public final boolean isVibrateEnabled() {
    return prefs.getBoolean(MessagesPrefKeys.VIBRATE_ENABLED, true);
  }

  @Override
  public final Uri getSoundUri() {
    String soundUri;

    if (!prefs.getBoolean(MessagesPrefKeys.CUSTOM_SOUND_ENABLED, false)) {
      if (cachedSoundUri == null) {
        SoundUriResolver ringtone = ringtoneProvider.get();
        cachedSoundUri = ringtone.resolve(context, SoundType.OUT_OF_APP_NEW_MESSAGE);
      }
      soundUri = cachedSoundUri;
    } else {
      // With custom sound on but no stored ringtone, this falls back to the system default
      // notification URI.
      soundUri = prefs.getString(MessagesPrefKeys.RINGTONE_URI,
          Settings.System.DEFAULT_NOTIFICATION_URI.toString());
    }

    return Uri.parse(soundUri);
  }

  @Override
  public final int getIconResId() {
    return Drawables.orca_notification_icon;
  }

  @Override
  public final long getSnoozeMillis() {
    // Converts the mute end from epoch seconds to epoch milliseconds, a point in time rather than
    // a duration. A -1 value becomes -1000 and is clamped to 0.
    return Math.max(0, 1000 * settingStore.getGlobalSetting().getMutedUntilSeconds());
  }

  @Override
  public final boolean isPreviewEnabled() {
    return prefs.getBoolean(MessagesPrefKeys.PREVIEW_ENABLED, true);
  }
  
  /**
   * Shared by all callers; once set, the injector passed to later getInstance calls is ignored.
   */
  private static NotificationSettingsProvider instance = null;

  // Lazily creates the shared instance inside the singleton scope and the base context.
  public static NotificationSettingsProvider getInstance(Injectable injector) {
    // The class lock makes concurrent first calls build a single instance.
    synchronized(NotificationConfig.class) {
      if (instance == null) {
        ScopeRegistry scopeRegistry = ScopeRegistry.getInstance();
        scopeRegistry.enterScope(Singleton.class);
        try {
          ContextScope contextScope = injector.getInstanceOf(ContextScope.class);
          // The nested finally blocks pop the context, then exit the singleton scope, even if
          // create throws. instance stays null in that case, so the next call retries.
          contextScope.enterBaseContext();
          try {
            // The application injector is used so the instance does not depend on the caller's
            // injector.
            instance = create(injector.getApplicationInjector());
          } finally {
            contextScope.popContext();
          }
        } finally {
          scopeRegistry.exitScope(Singleton.class);
        }
      }
    }
    return instance;
  }

  private static NotificationSettingsProvider create(Injectable injector) {
    return new NotificationConfig(
      injector.getInstanceOf(FbSharedPreferences.class),
      NotificationSettingStore.getInstance(injector),
      injector.getInstanceOf(Context.class),
      SoundUriResolver.getProvider(injector));
  }

}
