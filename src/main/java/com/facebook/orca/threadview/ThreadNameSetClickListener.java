/*
 * Dialog button handler that passes the click on to the fragment's onSaveClicked, which saves the
 * typed name; the button index is ignored.
 */
package com.facebook.orca.threadview;

import android.content.DialogInterface;

/**
 * Saves the typed name.
 */
final class ThreadNameSetClickListener implements DialogInterface.OnClickListener {
  private final ThreadNameDialogFragment fragment;

  ThreadNameSetClickListener(ThreadNameDialogFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public void onClick(DialogInterface dialog, int which) {
    fragment.onSaveClicked();
  }
}
