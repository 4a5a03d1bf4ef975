/*
 * Click handler for the whole banner body; it forwards the tap to onNotificationClicked, which
 * opens the thread or asks for confirmation.
 */
package com.facebook.orca.notify;

import android.view.View;

final class ReplyClickListener implements View.OnClickListener {
  final InAppNotificationManager manager;

  ReplyClickListener(InAppNotificationManager manager) {
    this.manager = manager;
  }

  @Override
  public final void onClick(View v) {
    manager.onNotificationClicked();
  }
}
