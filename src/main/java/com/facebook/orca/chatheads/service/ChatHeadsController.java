/*
 * Held as one shared instance, it creates its view on the first command. On each command it
 * rewires the view's hide helper to stop the service that delivered that command. It then routes
 * the intent's action to one view method. An intent with no action, or an unknown one, only
 * creates the view and rewires the helper.
 */
package com.facebook.orca.chatheads.service;

import android.app.Service;
import android.content.Intent;

import com.facebook.chatheads.ipc.ChatHeadMessageNotification;
import com.facebook.chatheads.ipc.ChatHeadsClient;
import com.facebook.inject.Injectable;
import com.facebook.orca.chatheads.view.ChatHeadsView;

/**
 * Runs the chat heads: takes the commands that ChatHeadsClient sends the chat heads service to the
 * ChatHeadsView, which it makes on the first one. Once every head is dismissed, the service stops.
 */
public class ChatHeadsController {
  private final Injectable injector;
  /**
   * Null until the first command, then kept, so the heads outlive each single command.
   */
  private ChatHeadsView view;

  public ChatHeadsController(Injectable injector) {
    this.injector = injector;
  }

  public static ChatHeadsController getInstance(Injectable injector) {
    return injector.getInstance(ChatHeadsController.class);
  }

  void onCommand(final Service host, Intent intent) {
    if (view == null) {
      view = ChatHeadsView.create(injector);
    }
    // Replaced on each command, so the helper always stops the service instance that delivered the
    // latest one.
    view.setHideHelper(new ChatHeadsView.HideHelper() {
      @Override
      public void finish() {
        host.stopSelf();
      }
    });
    // A null intent gives a null action, which matches none of the branches below.
    String action = intent == null ? null : intent.getAction();
    if (ChatHeadsClient.ACTION_MESSAGE_UPDATE.equals(action)) {
      // Expects the extra to be a ChatHeadMessageNotification; the cast fails on any other
      // parcelable.
      view.popupChatHead(
          (ChatHeadMessageNotification) intent.getParcelableExtra(ChatHeadsClient.EXTRA_NOTIFICATION));
    } else if (ChatHeadsClient.ACTION_DISMISS_THREAD.equals(action)) {
      view.dismissThread(intent.getStringExtra(ChatHeadsClient.EXTRA_THREAD_ID),
          intent.getStringExtra(ChatHeadsClient.EXTRA_REASON));
    } else if (ChatHeadsClient.ACTION_DISMISS_ALL.equals(action)) {
      view.dismissAll();
    }
  }
}
