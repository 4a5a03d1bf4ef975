/*
 * Replaces the positive button's click handling and is installed by
 * BaseAlertDialogFragment.onStart. It hides the fragment's dialog rather than dismissing it, then
 * calls the listener stored on the fragment's AlertBuilder with BUTTON_POSITIVE.
 */
package com.facebook.ui.dialog;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.View;
import android.view.View.OnClickListener;

/* package */ final class PositiveButtonListener implements OnClickListener {
  final BaseAlertDialogFragment fragment;

  final AlertDialog dialog;

  PositiveButtonListener(BaseAlertDialogFragment fragment, AlertDialog dialog) {
    this.fragment = fragment;
    this.dialog = dialog;
  }

  @Override
  public void onClick(View v) {
    fragment.getDialog().hide();
    this.fragment.builder.getPositiveListener().onClick(dialog, DialogInterface.BUTTON_POSITIVE);
  }
}
