/*
 * A click listener that forwards a tap on the delete row to the contact info fragment's
 * showDeleteConfirmation; the view is ignored.
 */
package com.facebook.messenger.neue.addcontact;

import android.view.View;

/**
 * The delete row: asks before deleting the contact.
 */
final class DeleteContactClickListener implements View.OnClickListener {
  private final ContactInfoDialogFragment fragment;

  DeleteContactClickListener(ContactInfoDialogFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public void onClick(View view) {
    fragment.showDeleteConfirmation();
  }
}
