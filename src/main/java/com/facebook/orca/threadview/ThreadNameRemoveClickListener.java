/*
 * Dialog button handler that passes the click on to the fragment's onRemoveClicked, which does the
 * clearing; the button index is ignored.
 */
package com.facebook.orca.threadview;

import android.content.DialogInterface;

/**
 * Clears the thread's name.
 */
final class ThreadNameRemoveClickListener implements DialogInterface.OnClickListener {
  private final ThreadNameDialogFragment fragment;

  ThreadNameRemoveClickListener(ThreadNameDialogFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public void onClick(DialogInterface dialog, int which) {
    fragment.onRemoveClicked();
  }
}
