/*
 * Serves as the future callback of a dialog's thread operation, so the dialog and its screen react
 * to the outcome.
 */
package com.facebook.orca.threadview;

import com.facebook.R;
import com.facebook.fbservice.service.OperationResult;
import com.facebook.fbservice.service.ServiceException;
import com.facebook.ui.dialog.BaseAlertDialogFragment;
import com.facebook.ui.errors.ErrorDialogBuilder;
import com.google.common.util.concurrent.FutureCallback;

/**
 * Ends a dialog's operation on a thread (leave, delete): when it is done the dialog goes and the
 * thread's screen closes; when it fails the error is shown.
 */
public class CloseThreadCallback implements FutureCallback<OperationResult> {
  private final BaseAlertDialogFragment dialog;

  public CloseThreadCallback(BaseAlertDialogFragment dialog) {
    this.dialog = dialog;
  }

  @Override
  public void onSuccess(OperationResult result) {
    // Dismissing before finishing closes the dialog while its activity still exists.
    dialog.dismiss();
    dialog.getActivity().finish();
  }

  @Override
  public void onFailure(Throwable error) {
    // The error dialog is built from the dialog's context before dismiss runs, and the thread
    // screen stays open after a failure.
    ErrorDialogBuilder.create(dialog.getContext()).setTitle(R.string.app_error_dialog_title)
        .setException(ServiceException.forException(error)).show();
    dialog.dismiss();
  }
}
