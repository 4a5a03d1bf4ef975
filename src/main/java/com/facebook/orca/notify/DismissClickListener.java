/*
 * Handles the dismiss button: it fades the banner out and cancels its auto-dismiss through
 * dismissNotification.
 */
package com.facebook.orca.notify;

import android.view.View;

final class DismissClickListener implements View.OnClickListener {
  final InAppNotificationManager manager;

  DismissClickListener(InAppNotificationManager manager) {
    this.manager = manager;
  }

  @Override
  public final void onClick(View v) {
    manager.dismissNotification();
  }
}
