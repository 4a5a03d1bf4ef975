/*
 * Dialog button handler that closes the thread-name dialog through the fragment's dismissDialog,
 * leaving the name as it was; which button was pressed is ignored.
 */
package com.facebook.orca.threadview;

import android.content.DialogInterface;

/**
 * Closes the dialog without a change.
 */
final class ThreadNameCancelClickListener implements DialogInterface.OnClickListener {
  private final ThreadNameDialogFragment fragment;

  ThreadNameCancelClickListener(ThreadNameDialogFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public void onClick(DialogInterface dialog, int which) {
    fragment.dismissDialog();
  }
}
