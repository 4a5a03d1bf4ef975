package com.facebook.messenger.neue;

import com.facebook.debug.tracer.Tracer;

/**
 * This has an effect only while placeholders are pending and tab 0 is selected.
 */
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
        Tracer.mark("MessengerHomeFragment Preload");
        fragment.pagerAdapter.updateOffscreenLimit();
    }
}
