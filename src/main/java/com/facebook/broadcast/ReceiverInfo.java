/*
 * Immutable holder of the BroadcastReceiver that delivered a broadcast, handed to
 * BroadcastCallback.onReceive.
 */
package com.facebook.broadcast;

import android.content.BroadcastReceiver;

/**
 * The receiver a broadcast came through.
 */
public final class ReceiverInfo {
  private final BroadcastReceiver receiver;

  public ReceiverInfo(BroadcastReceiver receiver) {
    this.receiver = receiver;
  }

  public BroadcastReceiver getReceiver() {
    return receiver;
  }
}
