/*
 * Sends a tap on the contacts preference to one of the activity's two dialogs, chosen by the
 * stored upload flag.
 */
package com.facebook.messenger.neue;

import android.preference.Preference;

import com.facebook.contacts.upload.ContactsPrefKeys;

/**
 * The contacts row: asks to stop the sync while it is on, to start it while it is off.
 */
final class ContactsPreferenceClickListener implements Preference.OnPreferenceClickListener {
  final NeueMePreferenceActivity activity;

  ContactsPreferenceClickListener(NeueMePreferenceActivity activity) {
    this.activity = activity;
  }

  @Override
  public boolean onPreferenceClick(Preference preference) {
    // A missing flag reads as false, so a user with no stored setting is offered the start dialog.
    if (activity.prefs.getBoolean(ContactsPrefKeys.CONTACTS_UPLOAD_ENABLED, false)) {
      activity.showStopSyncingDialog();
    } else {
      activity.showStartSyncingDialog();
    }
    // Returning true marks the click as handled in both cases.
    return true;
  }
}
