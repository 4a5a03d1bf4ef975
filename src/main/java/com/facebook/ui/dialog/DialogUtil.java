/*
 * With an Activity in the dialog's context, getOwnerActivity returns it afterwards; a dialog
 * without one keeps whatever owner it had.
 */
package com.facebook.ui.dialog;

import android.app.Activity;
import android.app.Dialog;

import com.facebook.base.context.ContextUtils;

/**
 * Prepares the app's dialogs.
 */
public final class DialogUtil {
  private DialogUtil() {
  }

  /** Makes the activity found in the dialog's context chain the dialog's owner. */
  public static void applyContext(Dialog dialog) {
    Activity activity = ContextUtils.findContextOfType(dialog.getContext(), Activity.class);
    if (activity != null) {
      dialog.setOwnerActivity(activity);
    }
  }
}
