/*
 * Operation type that ContactsServiceHandler answers by running the upload; ContactsUploader
 * starts it with an empty bundle.
 */
package com.facebook.contacts.upload;

import com.facebook.fbservice.service.OperationType;

/**
 * The upload of the phone's address book to the server, run on the contacts queue.
 */
public final class ContactsUploadOperations {
  public static final OperationType UPLOAD_CONTACTS = new OperationType("upload_contacts");

  private ContactsUploadOperations() {
  }
}
