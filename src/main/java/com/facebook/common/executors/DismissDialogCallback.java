/*
 * Dismisses a progress dialog once the watched future completes, on success and on failure alike.
 * ProgressDialogExecutor attaches it with its UI executor, so the dismissal runs there.
 */
package com.facebook.common.executors;

import android.app.ProgressDialog;

import com.google.common.util.concurrent.FutureCallback;

final class DismissDialogCallback implements FutureCallback<Object> {
   final ProgressDialog dialog;
   final ProgressDialogExecutor owner;

   DismissDialogCallback(ProgressDialogExecutor owner, ProgressDialog dialog) {
      this.owner = owner;
      this.dialog = dialog;
   }

   @Override
   public final void onSuccess(Object result) {
      this.dialog.dismiss();
   }

   @Override
   public final void onFailure(Throwable t) {
      this.dialog.dismiss();
   }
}
