/*
 * Handles a tap on an internal preference by calling the activity's contacts uploader, and returns
 * true so the click counts as handled.
 */
package com.facebook.orca.prefs;

import android.preference.Preference;

/**
 * Starts an upload of the address book now, when the user has the upload on.
 */
class UploadContactsClickListener implements Preference.OnPreferenceClickListener {
  private final OrcaInternalPreferenceActivity activity;

  UploadContactsClickListener(OrcaInternalPreferenceActivity activity) {
    this.activity = activity;
  }

  @Override
  public boolean onPreferenceClick(Preference preference) {
    activity.contactsUploader.upload();
    return true;
  }
}
