/*
 * Handles the three broadcasts from MessagesIpcSender, told apart by their action. A new message
 * is posted under the tag userId/threadId with one shared id, so a later message in the same
 * thread replaces the earlier notification. Clearing a thread cancels that tag, and clearing all
 * cancels every posted notification whose tag starts with the user's id and a slash. A new message
 * is dropped unless both message notifications and the notification setting are on.
 */
package com.facebook.messages.ipc;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.service.notification.StatusBarNotification;

import com.facebook.R;
import com.facebook.inject.FbInjector;

/**
 * The receiving end of {@link MessagesIpcSender}: posts, updates and clears the system
 * notifications of new messages, one per thread and user, with the user's notification settings.
 */
public class MessagesIpcReceiver extends BroadcastReceiver {
  /**
   * The same for every notification; only the tag tells threads and users apart.
   */
  static final int NOTIFICATION_ID = 10000;

  @Override
  public void onReceive(Context context, Intent intent) {
    NotificationManager notificationManager =
        (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
    String userId = intent.getStringExtra(MessagesIpcSender.EXTRA_USER_ID);
    String action = intent.getAction();
    if (MessagesIpcSender.ACTION_NEW_MESSAGE.equals(action)) {
      FrozenNewMessageNotification notification =
          intent.getParcelableExtra(MessagesIpcSender.EXTRA_NOTIFICATION);
      NotificationSettingsProvider settings =
          FbInjector.get(context).getInstance(NotificationSettingsProvider.class);
      if (settings.isMessageNotificationEnabled() && settings.isNotificationSettingActive()) {
        // For example, user "7" and thread "42" give tag "7/42"; a second message in thread 42
        // replaces that notification.
        notificationManager.notify(tagOf(userId, notification.threadId), NOTIFICATION_ID,
            build(context, notification, settings));
      }
    } else if (MessagesIpcSender.ACTION_CLEAR_THREAD.equals(action)) {
      notificationManager.cancel(
          tagOf(userId, intent.getStringExtra(MessagesIpcSender.EXTRA_THREAD_ID)),
          NOTIFICATION_ID);
    } else if (MessagesIpcSender.ACTION_CLEAR_ALL.equals(action)) {
      // getActiveNotifications lists only this app's posted notifications.
      for (StatusBarNotification posted : notificationManager.getActiveNotifications()) {
        // Matching both the id and the prefix leaves other notifications and other users alone;
        // the slash keeps user "7" from matching user "70"'s tags.
        if (posted.getId() == NOTIFICATION_ID && posted.getTag() != null
            && posted.getTag().startsWith(userId + "/")) {
          notificationManager.cancel(posted.getTag(), NOTIFICATION_ID);
        }
      }
    }
  }

  private static String tagOf(String userId, String threadId) {
    return userId + "/" + threadId;
  }

  private static Notification build(Context context, FrozenNewMessageNotification notification,
      NotificationSettingsProvider settings) {
    // With preview off, the text is a fixed string instead of the message; auto cancel removes the
    // notification once it is tapped.
    Notification.Builder builder = new Notification.Builder(context)
        .setSmallIcon(settings.getIconResId())
        .setContentTitle(notification.senderName)
        .setContentText(settings.isPreviewEnabled()
            ? notification.text
            : context.getString(R.string.notification_new_message))
        .setWhen(notification.timestampMs)
        .setContentIntent(notification.contentIntent)
        .setAutoCancel(true);
    // Sound is set as a Uri rather than as DEFAULT_SOUND, so only lights and vibration go into
    // this mask; with neither, the mask stays 0.
    int defaults = 0;
    if (settings.isSoundEnabled()) {
      builder.setSound(settings.getSoundUri());
    }
    if (settings.isLedEnabled()) {
      defaults |= Notification.DEFAULT_LIGHTS;
    }
    if (settings.isVibrateEnabled()) {
      defaults |= Notification.DEFAULT_VIBRATE;
    }
    return builder.setDefaults(defaults).build();
  }
}
