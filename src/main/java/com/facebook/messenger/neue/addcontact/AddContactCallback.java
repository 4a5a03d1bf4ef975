/*
 * Routes the outcome of an asynchronous add-contact operation back to the dialog fragment's static
 * handlers. It keeps the fragment and the request's parameters so that a failure can be reported
 * with the phone number that was looked up.
 */
package com.facebook.messenger.neue.addcontact;

import com.facebook.contacts.server.AddContactParams;
import com.facebook.fbservice.service.OperationResult;
import com.facebook.fbservice.service.ServiceException;
import com.google.common.util.concurrent.FutureCallback;

import java.util.concurrent.CancellationException;

/**
 * Hands the add-contact lookup's result or error to the dialog; a cancelled lookup is neither.
 */
final class AddContactCallback implements FutureCallback<OperationResult> {
  private final AddContactDialogFragment fragment;
  private final AddContactParams params;

  AddContactCallback(AddContactDialogFragment fragment, AddContactParams params) {
    this.fragment = fragment;
    this.params = params;
  }

  @Override
  public void onSuccess(OperationResult result) {
    AddContactDialogFragment.onAddContactResult(fragment, result);
  }

  @Override
  public void onFailure(Throwable throwable) {
    // A cancelled future is dropped silently, so neither the result handler nor the error dialog
    // runs; every other throwable is wrapped as a ServiceException.
    if (throwable instanceof CancellationException) {
      return;
    }
    AddContactDialogFragment.showAddContactError(fragment,
        ServiceException.forException(throwable), params.phoneNumber);
  }
}
