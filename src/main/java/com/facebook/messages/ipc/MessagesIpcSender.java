/*
 * Sends each command as a broadcast through the cross-process BroadcastManager. The action names
 * the command and the extras carry the notification or the thread id; send() adds the user id to
 * every intent last. The action and extra names are package-private so that MessagesIpcReceiver
 * reads the same keys.
 */
package com.facebook.messages.ipc;

import android.content.Intent;

import com.facebook.base.broadcast.BroadcastManager;
import com.facebook.base.broadcast.CrossFbProcessBroadcast;
import com.facebook.inject.Injectable;

/**
 * Tells the process that owns the message notifications to post, update or clear them; its
 * receiving end is {@link MessagesIpcReceiver}. Each command carries the id of the user it is for.
 */
public class MessagesIpcSender {
  static final String ACTION_NEW_MESSAGE = "com.facebook.messages.ipc.NEW_MESSAGE";
  static final String ACTION_CLEAR_THREAD = "com.facebook.messages.ipc.CLEAR_THREAD";
  static final String ACTION_CLEAR_ALL = "com.facebook.messages.ipc.CLEAR_ALL";
  static final String EXTRA_NOTIFICATION = "notification";
  static final String EXTRA_THREAD_ID = "thread_id";
  static final String EXTRA_USER_ID = "user_id";

  private final BroadcastManager broadcastManager;

  public MessagesIpcSender(BroadcastManager broadcastManager) {
    this.broadcastManager = broadcastManager;
  }

  /**
   * Builds a new sender on each call, bound to the BroadcastManager qualified with
   * CrossFbProcessBroadcast.
   */
  public static MessagesIpcSender getInstance(Injectable injector) {
    return new MessagesIpcSender(
        injector.getAnnotatedInstance(BroadcastManager.class, CrossFbProcessBroadcast.class));
  }

  /** Posts the notification of the message's thread, or updates the one already posted. */
  public void sendNewMessage(FrozenNewMessageNotification notification, String userId) {
    send(new Intent(ACTION_NEW_MESSAGE).putExtra(EXTRA_NOTIFICATION, notification), userId);
  }

  public void clearThread(String threadId, String userId) {
    send(new Intent(ACTION_CLEAR_THREAD).putExtra(EXTRA_THREAD_ID, threadId), userId);
  }

  public void clearAll(String userId) {
    // Carries no thread id; the receiver clears by the user's tag prefix instead.
    send(new Intent(ACTION_CLEAR_ALL), userId);
  }

  private void send(Intent intent, String userId) {
    broadcastManager.sendBroadcast(intent.putExtra(EXTRA_USER_ID, userId));
  }
}
