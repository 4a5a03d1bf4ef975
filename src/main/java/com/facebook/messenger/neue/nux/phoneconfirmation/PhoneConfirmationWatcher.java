/*
 * Watches the phone number field. It tells the owning fragment about the first edit made while the
 * field has focus, and enables the continue button only while the field holds text.
 */
package com.facebook.messenger.neue.nux.phoneconfirmation;

import android.text.Editable;
import android.text.TextWatcher;

final class PhoneConfirmationWatcher implements TextWatcher {
    final PhoneConfirmationFragment owner;
    private boolean focusHandled;

    PhoneConfirmationWatcher(PhoneConfirmationFragment fragment) {
        this.owner = fragment;
        this.focusHandled = false;
    }

    public final void onTextChanged(CharSequence sequence, int i, int i2, int i3) {
        // Notify the fragment only once, on the first edit made while the input has focus
        if (!this.focusHandled && this.owner.phoneNumberInput.hasFocus()) {
            this.focusHandled = true;
            owner.onPhoneInputStarted();
        }
        // Runs on every change, so clearing the field disables the button again.
        if (sequence.length() > 0) {
            this.owner.continueButton.setEnabled(true);
        } else {
            this.owner.continueButton.setEnabled(false);
        }
    }

    public final void beforeTextChanged(CharSequence sequence, int i, int i2, int i3) {
    }

    public final void afterTextChanged(Editable editable) {
    }
}
