/*
 * Front door for the address-book upload: setVisibility writes the user's choice to preferences,
 * and upload turns it into a queued UPLOAD_CONTACTS operation only when the choice is on.
 */
package com.facebook.contacts.upload;

import android.os.Bundle;

import com.facebook.fbservice.ops.BlueServiceOperationFactory;
import com.facebook.fbservice.service.OperationResult;
import com.facebook.prefs.shared.FbSharedPreferences;
import com.google.common.util.concurrent.Futures;
import com.google.common.util.concurrent.ListenableFuture;

/**
 * Starts the upload of the address book, which the user turns on or off.
 */
public class ContactsUploader {
  private final FbSharedPreferences prefs;
  private final BlueServiceOperationFactory operationFactory;

  public ContactsUploader(FbSharedPreferences prefs, BlueServiceOperationFactory operationFactory) {
    this.prefs = prefs;
    this.operationFactory = operationFactory;
  }

  /** Uploads the address book when the user has turned the upload on; else does nothing. */
  public ListenableFuture<OperationResult> upload() {
    // With the upload off, an already-finished success future comes back and no operation is
    // queued.
    if (!prefs.getBoolean(ContactsPrefKeys.CONTACTS_UPLOAD_ENABLED, false)) {
      return Futures.immediateFuture(OperationResult.success());
    }
    return operationFactory.newInstance(ContactsUploadOperations.UPLOAD_CONTACTS, new Bundle())
        .start();
  }

  /** Turns the upload on ({@code SHOW}) and starts it, or turns it off ({@code HIDE}). */
  public void setVisibility(ContactsUploadVisibility visibility) {
    // The commit comes before upload, so the check there and the manager's repeat of it see the
    // new value; with HIDE, upload returns at once.
    prefs.edit().putBoolean(ContactsPrefKeys.CONTACTS_UPLOAD_ENABLED,
        visibility == ContactsUploadVisibility.SHOW).commit();
    upload();
  }
}
