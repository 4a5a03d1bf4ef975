/*
 * Button handler for the error alert of the thread-name dialog: any button closes the dialog
 * through the fragment's dismissDialog, and which button was pressed is ignored.
 */
package com.facebook.orca.threadview;

import android.content.DialogInterface;

/**
 * Closes the dialog once the user has read why the change failed.
 */
final class ThreadNameErrorListener implements DialogInterface.OnClickListener {
  private final ThreadNameDialogFragment fragment;

  ThreadNameErrorListener(ThreadNameDialogFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public void onClick(DialogInterface dialog, int which) {
    fragment.dismissDialog();
  }
}
