/*
 * Forwards each finished edit of the phone number field to the add-contact fragment's static
 * onPhoneNumberChanged, which receives only the fragment and not the text.
 */
package com.facebook.messenger.neue.addcontact;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * Tells the dialog each time the number changes.
 */
final class PhoneNumberTextWatcher implements TextWatcher {
  private final AddContactDialogFragment fragment;

  PhoneNumberTextWatcher(AddContactDialogFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public void beforeTextChanged(CharSequence text, int start, int count, int after) {
  }

  @Override
  public void onTextChanged(CharSequence text, int start, int before, int count) {
  }

  @Override
  public void afterTextChanged(Editable text) {
    // Only afterTextChanged reacts, so the handler runs once per edit, with the new text already
    // in place.
    AddContactDialogFragment.onPhoneNumberChanged(fragment);
  }
}
