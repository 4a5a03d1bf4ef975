package com.facebook.messenger.neue;

import android.content.DialogInterface;

final class ContactsSyncStopConfirmListener
    implements android.content.DialogInterface.OnClickListener
{

    final NeueMePreferenceActivity activity;

    ContactsSyncStopConfirmListener(NeueMePreferenceActivity neuemepreferenceactivity)
    {
        activity = neuemepreferenceactivity;
    }

    @Override
    public final void onClick(DialogInterface dialoginterface, int i)
    {
        com.facebook.messenger.neue.NeueMePreferenceActivity.logClick(activity, "orca_preferences_stop_contacts_syncing_confirm");
        // The confirm is logged before startContactsSync runs, and the dialog is dismissed
        // afterwards.
        activity.startContactsSync();
        dialoginterface.dismiss();
    }
}
