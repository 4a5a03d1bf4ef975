/*
 * Lets an activity that shows the thread list answer the in-app notification sound settings. It
 * offers no ringtone of its own, and it vibrates only while the list is visible.
 */
package com.facebook.orca.threadlist;

import com.facebook.orca.notify.NotificationSoundSettings;

/**
 * An activity that shows the thread list. To the in-app notifications it shows no single thread,
 * and counts as showing every thread while the list is visible.
 */
public interface ThreadListScreen extends NotificationSoundSettings {
  boolean isThreadListVisible();

  boolean isThreadListActivity();

  @Override
  default String getRingtone() {
    return null;
  }

  @Override
  default boolean shouldVibrate() {
    return isThreadListVisible();
  }
}
