/*
 * Handles the button that agrees to start contacts syncing. It logs the confirm click, sets the
 * activity's contacts uploader visibility to SHOW, then dismisses the dialog.
 */
package com.facebook.messenger.neue;

import android.content.DialogInterface;

import com.facebook.contacts.upload.ContactsUploadVisibility;

final class ContactsSyncConfirmListener
    implements android.content.DialogInterface.OnClickListener
{

    final NeueMePreferenceActivity activity;

    ContactsSyncConfirmListener(NeueMePreferenceActivity neuemepreferenceactivity)
    {
        activity = neuemepreferenceactivity;
    }

    @Override
    public final void onClick(DialogInterface dialoginterface, int i)
    {
        com.facebook.messenger.neue.NeueMePreferenceActivity.logClick(activity, "orca_preferences_start_contacts_syncing_confirm");
        activity.contactsUploader.setVisibility(ContactsUploadVisibility.SHOW);
        dialoginterface.dismiss();
    }
}
