/*
 * Replaces the negative button's click handling and is installed by
 * BaseAlertDialogFragment.onStart. It hides the fragment's dialog rather than dismissing it, then
 * calls the listener stored on the fragment's AlertBuilder with BUTTON_NEGATIVE.
 */
package com.facebook.ui.dialog;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.View;
import android.view.View.OnClickListener;

/* package */ final class NegativeButtonListener implements OnClickListener {
  final BaseAlertDialogFragment fragment;
  final AlertDialog dialog;

  NegativeButtonListener(BaseAlertDialogFragment fragment, AlertDialog dialog) {
    this.fragment = fragment;
    this.dialog = dialog;
  }

  @Override
  public void onClick(View v) {
    fragment.getDialog().hide();
    fragment.builder.getNegativeListener().onClick(dialog, DialogInterface.BUTTON_NEGATIVE);
  }
}
