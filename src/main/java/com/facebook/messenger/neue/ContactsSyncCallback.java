/*
 * Handles the outcome of a contacts sync for the preferences activity. Either outcome refreshes
 * the sync state the activity shows, and only success then asks the activity's contactsUploader to
 * upload.
 */
package com.facebook.messenger.neue;

import com.google.common.util.concurrent.FutureCallback;

final class ContactsSyncCallback
    implements FutureCallback
{

    final NeueMePreferenceActivity activity;

    ContactsSyncCallback(NeueMePreferenceActivity neuemepreferenceactivity)
    {
        activity = neuemepreferenceactivity;
    }

    private void onContactsUploadFinished()
    {
        com.facebook.messenger.neue.NeueMePreferenceActivity.updateContactsSyncState(activity);
        // Runs after the state update, and onFailure never reaches it.
        activity.contactsUploader.upload();
    }

    @Override
    public final void onSuccess(Object obj)
    {
        onContactsUploadFinished();
    }

    @Override
    public final void onFailure(Throwable throwable)
    {
        NeueMePreferenceActivity.updateContactsSyncState(activity);
    }
}
