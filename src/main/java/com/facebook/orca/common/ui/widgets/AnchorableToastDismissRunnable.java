/*
 * Binds one AnchorableToast to a Runnable, so its dismiss call can be queued on a handler and run
 * later.
 */
package com.facebook.orca.common.ui.widgets;

/**
 * Posted for the toast's duration; dismisses it.
 */
final class AnchorableToastDismissRunnable implements Runnable {
  final AnchorableToast toast;

  AnchorableToastDismissRunnable(AnchorableToast toast) {
    this.toast = toast;
  }

  @Override
  public final void run() {
    this.toast.dismiss();
  }
}
