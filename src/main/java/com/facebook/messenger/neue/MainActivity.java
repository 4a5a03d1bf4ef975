/*
 * Forwards every interface method it implements (analytics tag, menu population, ringtone,
 * vibration and content view) to a single NeueMainHost. The public constructor creates that host,
 * and the private one hands it both to the DelegatingActivity superclass and to a field.
 */
package com.facebook.messenger.neue;

import android.view.Menu;
import android.view.View;

import com.facebook.analytics.tagging.AnalyticsActivity;
import com.facebook.analytics.tagging.AnalyticsTag;
import com.facebook.base.activity.DelegatingActivity;
import com.facebook.messenger.activity.ActivityContentHost;
import com.facebook.orca.notify.NotificationSoundSettings;

public class MainActivity extends DelegatingActivity
    implements android.support.v7.a.t, AnalyticsActivity, ActivityContentHost, NotificationSoundSettings
{

    public MainActivity()
    {
        this(new NeueMainHost());
    }

    private MainActivity(NeueMainHost neuemainhost)
    {
        super(neuemainhost);
        // The same host is kept as a NeueMainHost so the forwarding methods below can call it
        // without a cast.
        delegate = neuemainhost;
    }

    @Override
    public final AnalyticsTag getAnalyticsTag()
    {
        return delegate.getAnalyticsTag();
    }

    @Override
    public final void populateMenu(Menu menu)
    {
        delegate.populateMenu(menu);
    }

    @Override
    public final String getRingtone()
    {
        return delegate.getRingtone();
    }

    @Override
    public final boolean shouldVibrate()
    {
        return delegate.shouldVibrate();
    }

    @Override
    public final View getContentView()
    {
        return delegate.getContentView();
    }

    private final NeueMainHost delegate;
}
