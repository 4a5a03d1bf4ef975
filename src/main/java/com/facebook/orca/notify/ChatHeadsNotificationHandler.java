/*
 * Decides for each new message whether sound or vibration is requested, and whether to forward it
 * to chat heads. It reads shared state published through the message-notification peer, along with
 * screen power and keyguard state. onNewMessage writes the sound or vibrate flag on the
 * notification's NotificationFlags. notifyNewMessage returns at once when sound was requested, so
 * forwarding depends on onNewMessage having run first on the same notification. A forwarded
 * message is marked on the flags so later calls skip it, and dismiss and read-thread calls do
 * nothing while chat heads are disabled.
 */
package com.facebook.orca.notify;

import android.app.KeyguardManager;

import com.facebook.chatheads.ipc.ChatHeadMessageBuilder;
import com.facebook.chatheads.ipc.ChatHeadsClient;
import com.facebook.common.hardware.ScreenPowerState;
import com.facebook.messages.ipc.peer.MessageNotificationPeer;
import com.facebook.messages.ipc.peer.MessageNotificationPeerKeys;
import com.facebook.messaging.model.threads.Message;
import com.facebook.multiprocess.peer.state.StatefulPeerManager;
import com.facebook.orca.chatheads.annotations.IsChatHeadsEnabled;

import javax.inject.Inject;
import javax.inject.Provider;

/**
 * Routes new-message and read-thread notifications to chat heads when they are enabled.
 */
public class ChatHeadsNotificationHandler extends NotificationHandlerBase {
  /**
   * Read through the provider on each call, so a change to the enabled value applies without
   * rebuilding the handler.
   */
  private final Provider<Boolean> chatHeadsEnabled;
  private final ChatHeadsConfig chatHeadsConfig;
  private final KeyguardManager keyguardManager;
  private final ActivityTracker activityTracker;
  private final ChatHeadsClient chatHeadsClient;
  private final StatefulPeerManager messageNotificationPeer;
  private final ScreenPowerState powerState;

  @Inject
  public ChatHeadsNotificationHandler(@IsChatHeadsEnabled Provider<Boolean> chatHeadsEnabled,
      ChatHeadsConfig chatHeadsConfig, KeyguardManager keyguardManager,
      ActivityTracker activityTracker, ChatHeadsClient chatHeadsClient,
      @MessageNotificationPeer StatefulPeerManager messageNotificationPeer,
      ScreenPowerState powerState) {
    this.chatHeadsEnabled = chatHeadsEnabled;
    this.chatHeadsConfig = chatHeadsConfig;
    this.keyguardManager = keyguardManager;
    this.activityTracker = activityTracker;
    this.chatHeadsClient = chatHeadsClient;
    this.messageNotificationPeer = messageNotificationPeer;
    this.powerState = powerState;
  }

  @Override
  public final void dismissAll() {
    if (!chatHeadsEnabled.get()) {
      return;
    }

    chatHeadsClient.dismissAll();
  }

  @Override
  protected final void onNewMessage(NewMessageNotification notification) {
    Message message = notification.getMessage();
    String threadId = message.getThreadId();

    NotificationFlags flags = notification.getFlags();

    // Requesting sound here also stops notifyNewMessage at its first check, so nothing is
    // forwarded to chat heads while they are disabled.
    if (!chatHeadsEnabled.get()) {
      flags.setShouldPlaySound(true);
      return;
    }

    // Boolean.TRUE.equals treats an absent key or a non-Boolean value as false, so vibration is
    // chosen here only when the thread's chat-head key holds TRUE.
    if (Boolean.TRUE.equals(messageNotificationPeer.getValue(
        MessageNotificationPeerKeys.chatHeadThreadKey(threadId)))) {
      flags.setShouldVibrate(true);
      return;
    }

    boolean userNotSetAudioOff = Boolean.TRUE.equals(
        messageNotificationPeer.getValue(MessageNotificationPeerKeys.APP_DISPLAYED));
    boolean threadNotSetAudioOff = Boolean.TRUE.equals(messageNotificationPeer.getValue(
        MessageNotificationPeerKeys.forThread(threadId)));

    // Sound needs both APP_DISPLAYED and the per-thread key to be TRUE; if either is absent,
    // control falls through to the screen-off check.
    if (userNotSetAudioOff && threadNotSetAudioOff) {
      flags.setShouldPlaySound(true);
      return;
    }

    // Only the presence of SCREEN_OFF_SOUND is tested, so even a stored false enables sound while
    // the screen is off.
    boolean shouldPlaySoundIfScreenOff =
        messageNotificationPeer.containsKey(MessageNotificationPeerKeys.SCREEN_OFF_SOUND);
    if (shouldPlaySoundIfScreenOff && !powerState.isScreenOn()) {
      flags.setShouldPlaySound(true);
      return;
    }

    flags.setShouldVibrate(true);
  }

  /**
   * Dismisses the chat heads of threads that were read on the web.
   */
  @Override
  protected final void onThreadRead(ReadThreadNotification notification) {
    if (!chatHeadsEnabled.get()) {
      return;
    }

    // Every listed thread id is dismissed with the same reason string; an empty list does nothing.
    for(String threadId: notification.getPayload().getThreadIds()) {
      chatHeadsClient.dismissThread(threadId, "read_on_web");
    }
  }


  @Override
  public final void dismissThread(String threadId) {
    if (!chatHeadsEnabled.get()) {
      return;
    }

    // Passes a null reason, unlike the "read_on_web" reason used for threads read elsewhere.
    chatHeadsClient.dismissThread(threadId, null);
  }

  @Override
  protected final void notifyNewMessage(NewMessageNotification notification) {
    if (notification.getFlags().isShouldPlaySound()) {
      return;
    }

    if (Boolean.TRUE.equals(messageNotificationPeer.getValue(MessageNotificationPeerKeys.SOUND_MODE)) &&
        Boolean.TRUE.equals(messageNotificationPeer.getValue(MessageNotificationPeerKeys.CHAT_HEAD_MODE))) {
      return;
    }

    // A keyguard in restricted input mode together with a tracked current activity suppresses
    // forwarding.
    if (keyguardManager.inKeyguardRestrictedInputMode() &&
        (activityTracker.getCurrentActivity() != null)) {
      return;
    }

    NotificationFlags flags = notification.getFlags();

    Message message = notification.getMessage();
    // Because markMessageForwarded runs after each send, this check limits one notification's
    // flags to a single chat-head update.
    if (flags.isMessageForwarded() || message.isSilent()) {
      return;
    }

    String threadId = notification.getMessage().getThreadId();

    // Forwarding needs a push, a TRUE chat-head key for the thread, or a TRUE CHAT_HEAD_MODE.
    if (notification.isPush() ||
        Boolean.TRUE.equals(messageNotificationPeer.getValue(
            MessageNotificationPeerKeys.chatHeadThreadKey(threadId))) ||
        Boolean.TRUE.equals(messageNotificationPeer.getValue(MessageNotificationPeerKeys.CHAT_HEAD_MODE))) {
      // Each flag is only reported once per notification.
      boolean wasAltered = false;
      boolean shouldAdd = false;
      // For a non-push message with the screen off, both values stay false, yet an update is still
      // sent and the flags are marked forwarded.
      if (notification.isPush() || powerState.isScreenOn()) {
        if (!flags.isChatHeadAdded()) {
          flags.markChatHeadAdded();
          shouldAdd = true;
        }

        if (!flags.isChatHeadRemoved()) {
          flags.markChatHeadRemoved();
          wasAltered = true;
        }
      }

      chatHeadsClient.sendMessageUpdate(new ChatHeadMessageBuilder()
          .setMessage(notification.getMessage())
          .setShouldAdd(shouldAdd)
          .setWasAltered(wasAltered)
          .build());
      flags.markMessageForwarded();
    }
  }
}
