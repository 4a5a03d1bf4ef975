/*
 * Reacts to each preference change it is registered for by calling the header's refresh, which
 * rereads the phone number and the confirmation flag.
 */
package com.facebook.messenger.neue.preference;

import com.facebook.prefs.shared.PrefKey;
import com.facebook.prefs.shared.PrefsChangeListener;

final class HeaderPrefsListener implements PrefsChangeListener {
    final MeHeaderPreference header;

    HeaderPrefsListener(MeHeaderPreference header) {
        this.header = header;
    }

    @Override
    public final void onSharedPreferenceChanged(PrefKey changeEvent) {
        this.header.refresh();
    }
}
