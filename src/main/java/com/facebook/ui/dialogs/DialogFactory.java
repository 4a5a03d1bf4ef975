/*
 * Builds, but does not show, an AlertDialog from a message resource and two button labels with
 * their click listeners; confirm is the positive button and cancel the negative one, and callers
 * show it.
 */
package com.facebook.ui.dialogs;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

/**
 * Makes the app's confirmation dialogs: a message with a confirm and a cancel button.
 */
public class DialogFactory {
  public AlertDialog createConfirmDialog(Context context, int message, int confirm,
      DialogInterface.OnClickListener confirmListener, int cancel,
      DialogInterface.OnClickListener cancelListener) {
    return new AlertDialog.Builder(context)
        .setMessage(message)
        .setPositiveButton(confirm, confirmListener)
        .setNegativeButton(cancel, cancelListener)
        .create();
  }
}
