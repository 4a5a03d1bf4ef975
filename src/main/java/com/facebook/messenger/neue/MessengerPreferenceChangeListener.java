/*
 * Records each preference change through the activity's analytics as a boolean value, and always
 * accepts the new value.
 */
package com.facebook.messenger.neue;

import android.preference.Preference;

final class MessengerPreferenceChangeListener
    implements android.preference.Preference.OnPreferenceChangeListener
{

    final NeueMePreferenceActivity activity;

    MessengerPreferenceChangeListener(NeueMePreferenceActivity neuemepreferenceactivity)
    {
        activity = neuemepreferenceactivity;
    }

    public final boolean onPreferenceChange(Preference preference, Object obj)
    {
        // The cast requires a Boolean value; any other type throws ClassCastException before the
        // change is accepted.
        activity.analytics.logPreferenceChange(preference, ((Boolean)obj).booleanValue());
        return true;
    }
}
