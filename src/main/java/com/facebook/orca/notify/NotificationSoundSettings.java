/*
 * Declares two accessors: a ringtone string and whether to vibrate.
 */
package com.facebook.orca.notify;

public interface NotificationSoundSettings {
  String getRingtone();
  boolean shouldVibrate();
}
