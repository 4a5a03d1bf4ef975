/*
 * Handles a thread selection on the main host: it logs a tap, then opens the chosen thread with a
 * source label built from s.
 */
package com.facebook.messenger.neue;

import com.facebook.messaging.model.threads.ThreadViewSpec;

final class NeueThreadTapListener implements ThreadViewCallback
{

    final NeueMainHost owner;

    NeueThreadTapListener(NeueMainHost neuemainhost)
    {
        owner = neuemainhost;
    }

    @Override
    public final void onThreadSelected(ThreadViewSpec threadviewspec, String s)
    {
        owner.analytics.logEvent("tap_conversation_thread");
        // Example: s = "search" gives "neue_main_search", and a null s gives just "neue_main".
        StringBuilder stringbuilder = (new StringBuilder()).append("neue_main");
        if (s != null)
        {
            stringbuilder.append("_").append(s);
        }
        com.facebook.messenger.neue.NeueMainHost.openThread(owner, threadviewspec, stringbuilder.toString());
    }
}
