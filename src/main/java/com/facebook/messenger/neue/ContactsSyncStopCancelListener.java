/*
 * Handles the button that backs out of stopping contacts syncing: it logs the stop-cancel click
 * and dismisses the dialog, leaving the upload visibility unchanged.
 */
package com.facebook.messenger.neue;

import android.content.DialogInterface;

final class ContactsSyncStopCancelListener
    implements android.content.DialogInterface.OnClickListener
{

    final NeueMePreferenceActivity activity;

    ContactsSyncStopCancelListener(NeueMePreferenceActivity neuemepreferenceactivity)
    {
        activity = neuemepreferenceactivity;
    }

    @Override
    public final void onClick(DialogInterface dialoginterface, int i)
    {
        com.facebook.messenger.neue.NeueMePreferenceActivity.logClick(activity, "orca_preferences_stop_contacts_syncing_cancel");
        dialoginterface.dismiss();
    }
}
