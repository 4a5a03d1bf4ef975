/*
 * Reloads the preferences shown by the preferences activity whenever a shared preference changes.
 */
package com.facebook.messenger.neue;

import com.facebook.prefs.shared.PrefKey;
import com.facebook.prefs.shared.PrefsChangeListener;

final class ContactsSyncPrefListener
    implements PrefsChangeListener
{

    final NeueMePreferenceActivity activity;

    ContactsSyncPrefListener(NeueMePreferenceActivity neuemepreferenceactivity)
    {
        activity = neuemepreferenceactivity;
    }

    @Override
    public final void onSharedPreferenceChanged(PrefKey prefkey)
    {
        // The changed key is ignored, so each change leads to a full refresh.
        activity.refreshPreferences();
    }
}
