package com.facebook.messages.ipc.peer;

import android.net.Uri;

/**
 * The keys by which the notification peer tells the app what it may do.
 */
public final class PeerNotificationEvents {
  /** True while the app may show its own notifications beside chat heads. */
  public static final Uri CAN_SHOW_PEER_NOTIFICATIONS =
      Uri.parse("peer://msg_notification/can_show_peer_notifications");

  /**
   * Private, so the class only holds its constant.
   */
  private PeerNotificationEvents() {
  }
}
