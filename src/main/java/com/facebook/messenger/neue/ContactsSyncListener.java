/*
 * Reacts to every preference change it receives by asking the activity to refresh the contacts
 * summary; the key that changed is not used.
 */
package com.facebook.messenger.neue;

import com.facebook.prefs.shared.PrefKey;
import com.facebook.prefs.shared.PrefsChangeListener;

/**
 * The contacts row's summary follows the sync setting.
 */
final class ContactsSyncListener implements PrefsChangeListener {
  final NeueMePreferenceActivity activity;

  ContactsSyncListener(NeueMePreferenceActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onSharedPreferenceChanged(PrefKey key) {
    activity.updateContactsSummary();
  }
}
