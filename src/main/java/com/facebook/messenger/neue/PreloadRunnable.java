/*
 * Marks a trace point, then asks the home fragment's tabs adapter to finish preloading, which
 * happens only when selectedTabIndex is 0.
 */
package com.facebook.messenger.neue;

import com.facebook.debug.trace.TraceLog;

final class PreloadRunnable
    implements Runnable
{

    final MessengerHomeFragment fragment;

    PreloadRunnable(MessengerHomeFragment messengerhomefragment)
    {
        fragment = messengerhomefragment;
    }

    @Override
    public final void run()
    {
        TraceLog.mark("MessengerHomeFragment Preload");
        fragment.pagerAdapter.updateOffscreenLimit();
    }
}
