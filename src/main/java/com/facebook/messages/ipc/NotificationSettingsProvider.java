/*
 * Read by MessagesIpcReceiver for each new message: two checks decide whether to post, and the
 * rest choose the icon, sound, lights, vibration and preview.
 */
package com.facebook.messages.ipc;

import android.net.Uri;

/**
 * The user's settings for message notifications, as the posting of a notification reads them.
 */
public interface NotificationSettingsProvider {
  /** False while all notifications are off or muted. */
  boolean isNotificationSettingActive();

  /**
   * When true, the receiver uses getSoundUri() as the sound.
   */
  boolean isSoundEnabled();

  boolean isMessageNotificationEnabled();

  boolean isLedEnabled();

  boolean isVibrateEnabled();

  Uri getSoundUri();

  int getIconResId();

  /** Until when (ms since the epoch) notifications are muted; 0 when they are not. */
  long getSnoozeMillis();

  /** Whether a notification shows the message's text. */
  boolean isPreviewEnabled();
}
