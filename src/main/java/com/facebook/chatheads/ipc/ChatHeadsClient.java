package com.facebook.chatheads.ipc;

import android.content.Intent;

import com.facebook.base.broadcast.BroadcastManager;
import com.facebook.base.broadcast.CrossFbProcessBroadcast;
import com.facebook.inject.Injectable;

/**
 * Sends the app's commands to the chat heads, which run in a process of their own and listen for
 * these actions.
 */
public class ChatHeadsClient {
  public static final String ACTION_MESSAGE_UPDATE = "com.facebook.chatheads.ipc.MESSAGE_UPDATE";
  public static final String ACTION_DISMISS_THREAD = "com.facebook.chatheads.ipc.DISMISS_THREAD";
  public static final String ACTION_DISMISS_ALL = "com.facebook.chatheads.ipc.DISMISS_ALL";
  public static final String EXTRA_NOTIFICATION = "notification";
  public static final String EXTRA_THREAD_ID = "thread_id";
  public static final String EXTRA_REASON = "reason";

  private final BroadcastManager broadcastManager;

  public ChatHeadsClient(BroadcastManager broadcastManager) {
    this.broadcastManager = broadcastManager;
  }

  public static ChatHeadsClient getInstance(Injectable injector) {
    return new ChatHeadsClient(
        injector.getAnnotatedInstance(BroadcastManager.class, CrossFbProcessBroadcast.class));
  }

  public void sendMessageUpdate(ChatHeadMessageNotification notification) {
    broadcastManager.sendBroadcast(
        new Intent(ACTION_MESSAGE_UPDATE).putExtra(EXTRA_NOTIFICATION, notification));
  }

  /** Closes the thread's chat head; the reason (such as "read_on_web") may be null. */
  public void dismissThread(String threadId, String reason) {
    broadcastManager.sendBroadcast(new Intent(ACTION_DISMISS_THREAD)
        .putExtra(EXTRA_THREAD_ID, threadId).putExtra(EXTRA_REASON, reason));
  }

  public void dismissAll() {
    broadcastManager.sendAction(ACTION_DISMISS_ALL);
  }
}
