/*
 * Keeps the context and message so each call builds and shows a fresh dialog, which closes once
 * the operation's future completes in any way: success, failure or cancel.
 */
package com.facebook.fbservice.ops;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.facebook.fbservice.service.OperationResult;
import com.google.common.util.concurrent.ListenableFuture;

/**
 * A progress dialog with the given message, shown while an operation runs.
 */
public class DialogProgressIndicator {
  private final Context context;
  private final int messageResId;

  public DialogProgressIndicator(Context context, int messageResId) {
    this.context = context;
    this.messageResId = messageResId;
  }

  /** Shows the dialog until the operation ends. Call on the UI thread. */
  void showUntilDone(ListenableFuture<OperationResult> operation) {
    ProgressDialog dialog = new ProgressDialog(context);
    dialog.setIndeterminate(true);
    // Not cancelable, so the user cannot close it before the operation ends.
    dialog.setCancelable(false);
    dialog.setMessage(context.getString(messageResId));
    dialog.show();
    // The listener fires once the future is done; posting it through a main-looper Handler
    // dismisses the dialog on the UI thread even when the future completes on a queue thread.
    operation.addListener(dialog::dismiss, new Handler(Looper.getMainLooper())::post);
  }
}
