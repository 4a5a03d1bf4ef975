/*
 * Turns the delayed message code 0 that FocusManager posts into a cancelFocus call on that
 * manager, and ignores every other code.
 */
package com.facebook.camera.focus;

import android.os.Handler;
import android.os.Message;

final class FocusHandler extends Handler {
  final FocusManager manager;

  FocusHandler(FocusManager manager) {
    super();
    this.manager = manager;
  }

  @Override
  public final void handleMessage(Message msg) {
    switch (msg.what) {
      case 0:
        manager.cancelFocus();
        break;

      default:
        break;
    }
  }
}
