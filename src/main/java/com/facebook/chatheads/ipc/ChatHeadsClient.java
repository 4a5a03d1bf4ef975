/*
 * Each command becomes an intent carrying its action and extras, addressed to ChatHeadService and
 * passed to startService from the held context. The service reads the extras by the key constants
 * here, so the two must match.
 */
package com.facebook.chatheads.ipc;

import android.content.Context;
import android.content.Intent;

import com.facebook.inject.Injectable;
import com.facebook.orca.chatheads.service.ChatHeadService;

/**
 * Sends the app's commands to the chat heads, as intents that start their service.
 */
public class ChatHeadsClient {
  public static final String ACTION_MESSAGE_UPDATE = "com.facebook.chatheads.ipc.MESSAGE_UPDATE";
  public static final String ACTION_DISMISS_THREAD = "com.facebook.chatheads.ipc.DISMISS_THREAD";
  public static final String ACTION_DISMISS_ALL = "com.facebook.chatheads.ipc.DISMISS_ALL";
  public static final String EXTRA_NOTIFICATION = "notification";
  public static final String EXTRA_THREAD_ID = "thread_id";
  public static final String EXTRA_REASON = "reason";

  private final Context context;

  public ChatHeadsClient(Context context) {
    this.context = context;
  }

  /**
   * Builds a new client on every call from the injector's Context; no instance is shared.
   */
  public static ChatHeadsClient getInstance(Injectable injector) {
    return new ChatHeadsClient(injector.getInstance(Context.class));
  }

  /**
   * setClass makes the intent explicit, so only ChatHeadService receives it; every public command
   * goes through here.
   */
  private void send(Intent intent) {
    context.startService(intent.setClass(context, ChatHeadService.class));
  }

  public void sendMessageUpdate(ChatHeadMessageNotification notification) {
    send(new Intent(ACTION_MESSAGE_UPDATE).putExtra(EXTRA_NOTIFICATION, notification));
  }

  /** Closes the thread's chat head; the reason (such as "read_on_web") may be null. */
  public void dismissThread(String threadId, String reason) {
    send(new Intent(ACTION_DISMISS_THREAD)
        .putExtra(EXTRA_THREAD_ID, threadId).putExtra(EXTRA_REASON, reason));
  }

  /**
   * Carries no extras; the action alone asks that every chat head be closed.
   */
  public void dismissAll() {
    send(new Intent(ACTION_DISMISS_ALL));
  }
}
