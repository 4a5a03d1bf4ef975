/*
 * A click listener that starts the add-contact submission through the fragment's static
 * submitAddContact; the clicked view is ignored.
 */
package com.facebook.messenger.neue.addcontact;

import android.view.View;

/**
 * The add button: looks the number up.
 */
final class ConfirmClickListener implements View.OnClickListener {
  private final AddContactDialogFragment fragment;

  ConfirmClickListener(AddContactDialogFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public void onClick(View view) {
    AddContactDialogFragment.submitAddContact(fragment);
  }
}
