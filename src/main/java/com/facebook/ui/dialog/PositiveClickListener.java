/*
 * Platform click listener for AlertDialogFragment's positive button. It reads the fragment's
 * positiveListener at click time and runs it only when that listener is non-null.
 */
package com.facebook.ui.dialog;

import android.content.DialogInterface;

/* package */ final class PositiveClickListener implements DialogInterface.OnClickListener {
  final AlertDialogFragment fragment;

  PositiveClickListener(AlertDialogFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public void onClick(DialogInterface dialog, int which) {
    if (fragment.positiveListener != null) {
      fragment.positiveListener.onAction();
    }
  }

}
