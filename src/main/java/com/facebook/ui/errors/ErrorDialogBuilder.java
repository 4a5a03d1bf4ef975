/*
 * Wraps an AlertDialog.Builder. Each setter forwards to it at once, except the OK listener, which
 * is held until show adds the OK button and shows the dialog. setMessage and setException both set
 * the message, so whichever is called later wins.
 */
package com.facebook.ui.errors;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

import com.facebook.R;
import com.facebook.fbservice.service.ServiceException;

/**
 * Builds the app's error dialog: a title, and a message given as a resource or taken from the
 * exception that failed an operation, with one OK button.
 */
public class ErrorDialogBuilder {
  private final AlertDialog.Builder builder;
  private DialogInterface.OnClickListener onOkListener;

  private ErrorDialogBuilder(Context context) {
    builder = new AlertDialog.Builder(context);
  }

  public static ErrorDialogBuilder create(Context context) {
    return new ErrorDialogBuilder(context);
  }

  public ErrorDialogBuilder setTitle(int titleResId) {
    builder.setTitle(titleResId);
    return this;
  }

  public ErrorDialogBuilder setMessage(int messageResId) {
    builder.setMessage(messageResId);
    return this;
  }

  /** The message becomes the reason the operation failed. */
  public ErrorDialogBuilder setException(ServiceException exception) {
    // A wrapped cause supplies the message, since it is the underlying failure; with no cause, the
    // exception's own message is used.
    Throwable cause = exception.getCause() != null ? exception.getCause() : exception;
    builder.setMessage(cause.getMessage());
    return this;
  }

  public ErrorDialogBuilder setOnOkListener(DialogInterface.OnClickListener listener) {
    onOkListener = listener;
    return this;
  }

  public AlertDialog show() {
    // The OK listener may be null, in which case the OK button only dismisses the dialog.
    return builder.setPositiveButton(R.string.dialog_ok, onOkListener).show();
  }
}
