/*
 * Logs an "up" navigation on the main host and does nothing else; the host and intent passed to
 * onNavigate are ignored.
 */
package com.facebook.messenger.neue;

import android.content.Intent;

import com.facebook.base.activity.NavigationHost;
import com.facebook.base.activity.NavigationListener;

final class NeueUpPressListener
    implements NavigationListener
{

    final NeueMainHost owner;

    NeueUpPressListener(NeueMainHost neuemainhost)
    {
        owner = neuemainhost;
    }

    @Override
    public final void onNavigate(NavigationHost navigationhost, Intent intent)
    {
        com.facebook.messenger.neue.NeueMainHost.logNavigation(owner, "up");
    }
}
