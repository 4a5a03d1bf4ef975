/*
 * Platform click listener for AlertDialogFragment's negative button. It reads the fragment's
 * negativeListener at click time and runs it only when that listener is non-null.
 */
package com.facebook.ui.dialog;

import android.content.DialogInterface;

/* package */ final class NegativeClickListener implements DialogInterface.OnClickListener {
  final AlertDialogFragment fragment;

  NegativeClickListener(AlertDialogFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public void onClick(DialogInterface dialog, int which) {
    if (fragment.negativeListener != null) {
      fragment.negativeListener.onAction();
    }
  }

}
