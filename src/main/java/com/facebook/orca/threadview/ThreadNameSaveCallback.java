/*
 * Guava callback for the rename operation's future. Both outcomes first clear the fragment's
 * pendingOperation field, so it no longer points at a finished operation. Success then dismisses
 * the dialog, and failure passes the error to showError.
 */
package com.facebook.orca.threadview;

import com.facebook.fbservice.service.OperationResult;
import com.facebook.fbservice.service.ServiceException;
import com.google.common.util.concurrent.FutureCallback;

/**
 * Ends a rename: closes the dialog when the server took the name, else shows why it failed.
 */
final class ThreadNameSaveCallback implements FutureCallback<OperationResult> {
  private final ThreadNameDialogFragment fragment;

  ThreadNameSaveCallback(ThreadNameDialogFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public void onSuccess(OperationResult result) {
    fragment.pendingOperation = null;
    fragment.dismissDialog();
  }

  @Override
  public void onFailure(Throwable error) {
    fragment.pendingOperation = null;
    // forException hands showError a ServiceException, whatever kind of Throwable failed the
    // future.
    fragment.showError(ServiceException.forException(error));
  }
}
