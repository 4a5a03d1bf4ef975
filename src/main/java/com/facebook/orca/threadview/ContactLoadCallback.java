/*
 * Future callback for the contact load. On success it writes the contact straight into the
 * controller's field and asks the host to rebuild its options menu.
 */
package com.facebook.orca.threadview;

import com.facebook.contacts.graphql.Contact;
import com.google.common.util.concurrent.FutureCallback;

/**
 * Keeps the other person's contact in the menu controller, so the menu can offer their timeline
 * and phone numbers, and has the host rebuild the menu.
 */
final class ContactLoadCallback implements FutureCallback<Contact> {
  private final ThreadViewMenuController controller;

  ContactLoadCallback(ThreadViewMenuController controller) {
    this.controller = controller;
  }

  @Override
  public void onSuccess(Contact contact) {
    controller.contact = contact;
    // With no host attached, the contact is still stored in the controller.
    if (controller.threadViewHost != null) {
      controller.threadViewHost.invalidateOptionsMenu();
    }
  }

  @Override
  public void onFailure(Throwable error) {
  }
}
