package com.facebook.messenger.neue;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.facebook.common.locale.LocaleUtil;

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
        // The help page is opened in a VIEW intent.
        android.net.Uri.Builder builder = Uri.parse("http://m.facebook.com/mobile/messenger/help").buildUpon();
        // The default locale is sent as the "locale" query parameter.
        builder.appendQueryParameter("locale", LocaleUtil.toLocaleString(Locale.getDefault()));
        Intent intent = new Intent("android.intent.action.VIEW", builder.build());
        // launchExternal is used here, unlike the license page, which uses launch.
        activity.contactsHelper.launchExternal(intent, activity);
    }
}
