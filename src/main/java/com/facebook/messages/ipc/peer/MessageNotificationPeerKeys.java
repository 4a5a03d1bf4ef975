package com.facebook.messages.ipc.peer;

import android.net.Uri;

/**
 * The keys of the message notification peer's state. A thread's key lies under ALL_THREADS, so
 * that clearing ALL_THREADS clears every thread's.
 */
public final class MessageNotificationPeerKeys {
  private static final Uri ROOT = Uri.parse("peer://msg_notification");

  /** The threads shown on screen; each one's value is true while it is. */
  public static final Uri ALL_THREADS = ROOT.buildUpon().appendPath("displayed_threads").build();
  /** True while the app is on screen. */
  public static final Uri APP_DISPLAYED = ROOT.buildUpon().appendPath("app_displayed").build();
  /** True while chat heads show the conversations. */
  public static final Uri CHAT_HEAD_MODE = ROOT.buildUpon().appendPath("chat_head_mode").build();
  /** True while the user has the sound on. */
  public static final Uri SOUND_MODE = ROOT.buildUpon().appendPath("sound_mode").build();
  /** Present when a new message should sound while the screen is off. */
  public static final Uri SCREEN_OFF_SOUND =
      ROOT.buildUpon().appendPath("screen_off_sound").build();
  /**
   * Private, so chat head thread keys come only from chatHeadThreadKey.
   */
  private static final Uri CHAT_HEAD_THREADS =
      ROOT.buildUpon().appendPath("chat_head_threads").build();

  private MessageNotificationPeerKeys() {
  }

  /** The key of a thread shown on screen. */
  public static Uri forThread(String threadId) {
    return ALL_THREADS.buildUpon().appendPath(threadId).build();
  }

  /** The key of a thread whose chat head is open. */
  public static Uri chatHeadThreadKey(String threadId) {
    return CHAT_HEAD_THREADS.buildUpon().appendPath(threadId).build();
  }
}
