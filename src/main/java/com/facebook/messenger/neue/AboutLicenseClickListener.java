/*
 * Opens the app's license screen when clicked, starting it through the owning preferences
 * activity's contactsHelper with that activity as the starting context.
 */
package com.facebook.messenger.neue;

import android.content.Intent;
import android.view.View;

import com.facebook.messenger.about.MessengerAboutLicenseActivity;

final class AboutLicenseClickListener
    implements android.view.View.OnClickListener
{

    final NeueMePreferenceActivity activity;

    AboutLicenseClickListener(NeueMePreferenceActivity neuemepreferenceactivity)
    {
        activity = neuemepreferenceactivity;
    }

    @Override
    public final void onClick(View view)
    {
        // This is an explicit intent for an in-app activity.
        Intent intent = new Intent(activity, MessengerAboutLicenseActivity.class);
        activity.contactsHelper.startActivity(intent, activity);
    }
}
