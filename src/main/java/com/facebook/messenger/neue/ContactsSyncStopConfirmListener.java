package com.facebook.messenger.neue;

import android.content.DialogInterface;

import com.facebook.contacts.upload.ContactsUploadVisibility;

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
        // The confirm is logged before the upload is turned off and startContactsSync runs, and the
        // dialog is dismissed afterwards.
        activity.contactsUploader.setVisibility(ContactsUploadVisibility.HIDE);
        activity.startContactsSync();
        dialoginterface.dismiss();
    }
}
