/*
 * A click listener that forwards a tap on the Message button to the contact info fragment's
 * openThreadView; the view is ignored.
 */
package com.facebook.messenger.neue.addcontact;

import android.view.View;

/**
 * The Message button: opens the thread with the user.
 */
final class MessageButtonClickListener implements View.OnClickListener {
  private final ContactInfoDialogFragment fragment;

  MessageButtonClickListener(ContactInfoDialogFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public void onClick(View view) {
    fragment.openThreadView();
  }
}
