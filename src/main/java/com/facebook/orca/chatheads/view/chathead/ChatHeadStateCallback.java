/*
 * ChatHead calls this after an actual unseen-flag change and its typeface update.
 */
package com.facebook.orca.chatheads.view.chathead;

/**
 * Hears a head's state change (such as its thread having unseen messages).
 */
public interface ChatHeadStateCallback {
  void onStateChanged();
}
