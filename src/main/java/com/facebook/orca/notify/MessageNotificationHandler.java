/*
 * Posts and clears message notifications through the messages IPC sender, keyed by the logged-in
 * user id. For non-push messages, onNewMessage sets the vibrate flag when the peer reports the
 * thread as displayed. notifyNewMessage then skips posting whenever that flag is set. Read-thread
 * notifications route through dismissThread, and logged-out, failed-send and friend-install
 * notifications produce no action here.
 */
package com.facebook.orca.notify;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

import com.facebook.auth.annotations.LoggedInUserId;
import com.facebook.messages.ipc.FrozenNewMessageNotification;
import com.facebook.messages.ipc.FrozenNotificationFactory;
import com.facebook.messages.ipc.MessagesIpcSender;
import com.facebook.messages.ipc.ThreadUriProvider;
import com.facebook.messages.ipc.peer.MessageNotificationPeer;
import com.facebook.messages.ipc.peer.MessageNotificationPeerKeys;
import com.facebook.messaging.model.threads.Message;
import com.facebook.multiprocess.peer.state.StatefulPeerManager;

import javax.inject.Inject;
import javax.inject.Provider;

/**
 * Posts and clears message notifications for the logged-in user through the messages IPC sender.
 */
public class MessageNotificationHandler extends NotificationHandlerBase {
  private final Context context;
  private final MessagesIpcSender messageIpcSender;
  private final FrozenNotificationFactory frozenNotificationFactory;
  private final ThreadUriProvider intentProvider;
  private final Provider<String> loggedInUserIdProvider;
  private final StatefulPeerManager peerMessenger;

  @Inject
  public MessageNotificationHandler(Context context,
      MessagesIpcSender messageIpcSender,
      FrozenNotificationFactory frozenNotificationFactory,
      ThreadUriProvider intentProvider,
      @LoggedInUserId Provider<String> loggedInUserIdProvider,
      @MessageNotificationPeer StatefulPeerManager peerMessenger) {
    this.context = context;
    this.messageIpcSender = messageIpcSender;
    this.frozenNotificationFactory = frozenNotificationFactory;
    this.intentProvider = intentProvider;
    this.loggedInUserIdProvider = loggedInUserIdProvider;
    this.peerMessenger = peerMessenger;
  }

  @Override
  protected final void onLoggedOutMessage(LoggedOutMessageNotification notification) {
  }

  @Override
  protected final void onNewMessage(NewMessageNotification notification) {
    // Push notifications leave the flags untouched, so a later post depends only on what other
    // code has set.
    if (notification.isPush()) {
      return;
    }

    String threadId = notification.getMessage().getThreadId();
    // While the peer reports this thread as displayed, only vibration is requested and no
    // notification is posted. An absent key counts as not displayed.
    if (Boolean.TRUE.equals(peerMessenger.getValue(
        MessageNotificationPeerKeys.forThread(threadId)))) {
      notification.getFlags().setShouldVibrate(true);
    }
  }

  @Override
  protected final void onFailedToSendMessage(FailedToSendMessageNotification notification) {
  }

  @Override
  protected final void onThreadRead(ReadThreadNotification notification) {
    // Each read thread goes through dismissThread, so clearing uses the current user id, as a
    // direct dismiss does.
    for(String threadId: notification.getPayload().getThreadIds()) {
      dismissThread(threadId);
    }
  }

  @Override
  protected final void onFriendInstall(FriendInstallNotification notification) {
  }

  private PendingIntent createContentIntent(Message message) {
    // The data URI comes from the thread id, so each thread gets its own intent. Two intents for
    // the same thread compare equal by Intent.filterEquals, which ignores extras.
    Intent intent = new Intent(Intent.ACTION_VIEW, intentProvider.getThreadUri(message.getThreadId()));
    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
    intent.putExtra("from_notification", true);
    intent.putExtra("trigger", "notification");
    // With request code 0 and no flags, a second call for an equal intent returns the existing
    // PendingIntent and keeps that intent's extras.
    return PendingIntent.getActivity(context, 0, intent, 0);
  }

  @Override
  protected final void notifyNewMessage(NewMessageNotification notification) {
    // A vibrate-only request from onNewMessage means the thread is on screen, so no notification
    // is posted.
    if (!notification.getFlags().isShouldVibrate()) {
      String clientTag = loggedInUserIdProvider.get();
      // Without a logged-in user id, nothing is built or sent.
      if (clientTag != null) {
        Message message = notification.getMessage();

        com.facebook.messages.ipc.FrozenNewMessageNotification frozenNotification =
            frozenNotificationFactory.create(message, createContentIntent(message), clientTag);
        // The user id serves both as the client tag inside the frozen notification and as the
        // sender's tag argument.
        messageIpcSender.sendNewMessage(frozenNotification, clientTag);
      }
    }
  }

  @Override
  public final void dismissAll() {
    // The user id is read at call time, so the clear applies to whoever is logged in then.
    messageIpcSender.clearAll(loggedInUserIdProvider.get());
  }

  @Override
  public final void dismissThread(String threadId) {
    messageIpcSender.clearThread(threadId, loggedInUserIdProvider.get());
  }
}
