/*
 * Handles the go-back button of the skip-request-code dialog by logging the click and the dialog's
 * dismissal, and does nothing else to the fragment.
 */
package com.facebook.messenger.neue.nux.phoneconfirmation;

import android.content.DialogInterface;

final class SkipDialogBackListener implements DialogInterface.OnClickListener {
    final PhoneConfirmationFragment owner;

    SkipDialogBackListener(PhoneConfirmationFragment fragment) {
        this.owner = fragment;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        this.owner.analyticsLogger.logButtonClick("skip_request_code_dialog_go_back");
        this.owner.analyticsLogger.logDialogDismissed("skip_request_code_dialog");
    }
}
