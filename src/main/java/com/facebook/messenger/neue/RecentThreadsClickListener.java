package com.facebook.messenger.neue;

import com.facebook.analytics.tagging.AnalyticsTag;
import com.facebook.messaging.model.threads.ThreadSummary;
import com.facebook.messaging.model.threads.ThreadViewSpec;
import com.facebook.orca.analytics.NuxAnalyticsLogger;
import com.facebook.orca.threadlist.ThreadSummaryPredicate;

/**
 * Handles a click in the recents list even though it implements a predicate. It logs the
 * recent-thread click with its two indices and the app interface tag, then opens the thread by key
 * with source recents_tab.
 */
final class RecentThreadsClickListener
    implements ThreadSummaryPredicate
{

    final MessengerHomeFragment fragment;

    RecentThreadsClickListener(MessengerHomeFragment messengerhomefragment)
    {
        fragment = messengerhomefragment;
    }

    @Override
    public final boolean matches(ThreadSummary threadsummary, int i, int j)
    {
        ((NuxAnalyticsLogger)fragment.analyticsLogger.get()).logRecentThreadClick(threadsummary, i, j, (AnalyticsTag)fragment.analyticsAppInterfaceProvider.get());
        MessengerHomeFragment.openThread(fragment, ThreadViewSpec.forThreadKey(threadsummary.getThreadKey()), "recents_tab");
        // Every call returns true, after logging and opening the thread.
        return true;
    }
}
