package com.facebook.ui.dialog;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.widget.Button;

/**
 * Base class for fragments that show simple alert dialogs with positive, neutral and/or negative
 * buttons.
 */
public abstract class BaseAlertDialogFragment extends DialogFragment {
  /*package*/ AlertBuilder builder;

  /**
   * Subclasses must implement this method to return an instance of AlertBuilder that is properly
   * configured for the dialog that will be shown. The AlertBuilder should not be otherwise used for
   * creating any dialog that will be shown.
   *
   * @return the AlertBuilder to use to create the dialog.
   */
  public abstract AlertBuilder createBuilder();

  @Override
  public final Dialog onCreateDialog(Bundle savedInstanceState) {
    // The builder is kept because the button listeners read its stored callbacks on each click.
    builder = createBuilder();
    return builder.create();
  }

  @Override
  public final void onStart() {
    super.onStart();
    AlertDialog dialog = (AlertDialog) getDialog();
    if (null == dialog) {
      return;
    }
    // getButton returns null for buttons that were never configured, so only existing buttons are
    // rewired.
    Button button = dialog.getButton(DialogInterface.BUTTON_POSITIVE);
    if (null != button) {
      // Replacing the button's View listener bypasses AlertDialog's own click handling, including
      // auto-dismiss. The wrapper calls the builder's listener itself.
      button.setOnClickListener(new PositiveButtonListener(this, dialog));
    }
    button = dialog.getButton(DialogInterface.BUTTON_NEUTRAL);
    if (null != button) {
      button.setOnClickListener(new NeutralButtonListener(this, dialog));
    }
    button = dialog.getButton(DialogInterface.BUTTON_NEGATIVE);
    if (null != button) {
      button.setOnClickListener(new NegativeButtonListener(this, dialog));
    }
  }
}
