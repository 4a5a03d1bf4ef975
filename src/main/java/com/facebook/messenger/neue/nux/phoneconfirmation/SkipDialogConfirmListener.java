/*
 * Handles the skip button of the skip-request-code dialog. It logs the click and the dismissal,
 * then tells the owning fragment to skip phone entry, so both events are recorded before
 * skipPhoneEntry runs.
 */
package com.facebook.messenger.neue.nux.phoneconfirmation;

import android.content.DialogInterface;

final class SkipDialogConfirmListener implements DialogInterface.OnClickListener {
    final PhoneConfirmationFragment owner;

    SkipDialogConfirmListener(PhoneConfirmationFragment fragment) {
        this.owner = fragment;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        this.owner.analyticsLogger.logButtonClick("skip_request_code_dialog_skip");
        this.owner.analyticsLogger.logDialogDismissed("skip_request_code_dialog");
        this.owner.skipPhoneEntry();
    }
}
