/*
 * Opens the Messenger mobile help page in a viewer. It adds the device's default locale as a query
 * parameter and starts an ACTION_VIEW intent through the preferences activity's contactsHelper.
 */
package com.facebook.messenger.neue;

import android.content.Intent;
import android.net.Uri;
import android.view.View;


import java.util.Locale;

final class HelpLinkClickListener
    implements android.view.View.OnClickListener
{

    final NeueMePreferenceActivity activity;

    HelpLinkClickListener(NeueMePreferenceActivity neuemepreferenceactivity)
    {
        activity = neuemepreferenceactivity;
    }

    @Override
    public final void onClick(View view)
    {
        android.net.Uri.Builder builder = Uri.parse("http://m.facebook.com/mobile/messenger/help").buildUpon();
        // Locale.toString() gives forms such as en_US, so the built URL ends in ?locale=en_US.
        builder.appendQueryParameter("locale", Locale.getDefault().toString());
        Intent intent = new Intent("android.intent.action.VIEW", builder.build());
        // The page opens in the browser; the license page is the app's own.
        activity.contactsHelper.startActivity(intent, activity);
    }
}
