/*
 * Receives an asynchronously loaded contact for the contact info dialog, stores it on the
 * fragment, and then refreshes the subtitle and the delete option.
 */
package com.facebook.messenger.neue.addcontact;

import com.facebook.contacts.graphql.Contact;
import com.google.common.util.concurrent.FutureCallback;

/**
 * The user's contact, once loaded, fills the dialog's address-book line and delete option.
 */
final class ContactLoadListener implements FutureCallback<Contact> {
  private final ContactInfoDialogFragment fragment;

  ContactLoadListener(ContactInfoDialogFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public void onSuccess(Contact contact) {
    // A null contact, or a fragment that currently has no view, is ignored; failures are ignored
    // as well.
    if (contact == null || fragment.getView() == null) {
      return;
    }
    fragment.contact = contact;
    fragment.bindSubtitle();
    fragment.showDeleteOption();
  }

  @Override
  public void onFailure(Throwable throwable) {
  }
}
