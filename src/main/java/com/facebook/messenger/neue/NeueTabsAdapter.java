/*
 * Supplies the pages of the home screen: the conversation list at 0, the people feed at 1 and,
 * when the me tab is shown, a preferences page at 2. While preloadPending is true, pages 1 and 2
 * start as lightweight placeholders. Once the fragment's selectedTabIndex is 0,
 * updateOffscreenLimit() clears the flag, which makes the pager replace the placeholders with real
 * pages and keep every page alive. instantiateItem() wires each page it gets back into the home
 * fragment together with its click callbacks.
 */
package com.facebook.messenger.neue;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.MenuItemCompat;
import android.support.v7.widget.SearchView;
import android.view.ViewGroup;

import com.facebook.analytics.tagging.AnalyticsTag;
import com.facebook.base.activity.ActivityFragment;
import com.facebook.messenger.neue.people.PeopleItemCallback;
import com.facebook.orca.threadlist.ThreadListFragment;
import com.facebook.orca.threadlist.ThreadListFragmentBuilder;
import com.facebook.orca.threadlist.ThreadSummaryPredicate;

final class NeueTabsAdapter extends FragmentPagerAdapter
{

    final MessengerHomeFragment fragment;
    private PeopleItemCallback peopleListener;
    /**
     * Starts true and is cleared only by updateOffscreenLimit(); nothing sets it back to true.
     */
    private boolean preloadPending;
    private ThreadSummaryPredicate threadListListener;

    public NeueTabsAdapter(MessengerHomeFragment messengerhomefragment, FragmentManager fragmentManager, ThreadSummaryPredicate threadsummarypredicate, PeopleItemCallback peopleitemcallback)
    {
        super(fragmentManager);
        fragment = messengerhomefragment;
        preloadPending = true;
        threadListListener = threadsummarypredicate;
        peopleListener = peopleitemcallback;
    }

    /**
     * The indices match the page order built by getItem(int).
     */
    public static AnalyticsTag analyticsTabFor(int i)
    {
        // Any other index, negatives included, maps to NEUE_TAB_UNKNOWN.
        switch (i)
        {
        default:
            return AnalyticsTag.NEUE_TAB_UNKNOWN;

        case 0:
            return AnalyticsTag.NEUE_TAB_THREAD_LIST;

        case 1:
            return AnalyticsTag.NEUE_TAB_PEOPLE;

        case 2:
            return AnalyticsTag.NEUE_TAB_ME;
        }
    }

    @Override
    public final Fragment getItem(int i)
    {
        if (i == 0)
        {
            ThreadListFragmentBuilder threadlistfragmentbuilder = ThreadListFragment.builder();
            threadlistfragmentbuilder.disableMessageButtons().enableContextMenu();
            // Presence only picks the theme; the list is built either way, with message buttons
            // off and the context menu on.
            if (fragment.messengerStore.isPresenceEnabled())
            {
                threadlistfragmentbuilder.setCustomTheme(com.facebook.R.style.Theme_Orca_ThreadList_Neue_WithPresence);
            }
            return threadlistfragmentbuilder.build();
        }
        // Until preloading is done, the other tabs are placeholders that only remember their position
        if (preloadPending)
        {
            PositionedFragment positionedfragment = new PositionedFragment();
            Bundle bundle = new Bundle();
            bundle.putInt("pos", i);
            positionedfragment.setArguments(bundle);
            return positionedfragment;
        }
        if (i == 1)
        {
            return new FeedFragment();
        }
        if (i == 2)
        {
            return ActivityFragment.create(NeueMePreferenceActivity.class);
        } else
        {
            // getCount() returns only 2 or 3, so this throws only when the pager asks for a
            // position beyond those.
            throw new IllegalStateException((new StringBuilder()).append("MainActivity View Pager cannot view page with index ").append(i).toString());
        }
    }

    @Override
    public final Object instantiateItem(ViewGroup viewgroup, int i)
    {
        // super.instantiateItem may hand back a fragment the FragmentManager already holds instead
        // of a new one from getItem, so the wiring is done here to cover both cases.
        Fragment page = (Fragment)super.instantiateItem(viewgroup, i);
        if (page instanceof ThreadListFragment)
        {
            fragment.threadListFragment = (ThreadListFragment)page;
            fragment.threadListFragment.setThreadSummaryPredicate(threadListListener);
            fragment.threadListFragment.setAnalyticsTag(AnalyticsTag.NEUE_TAB_THREAD_LIST);
        } else
        if (page instanceof FeedFragment)
        {
            fragment.feedFragment = (FeedFragment)page;
            fragment.feedFragment.setPeopleListener(peopleListener);
            // If search is already open when the feed page appears, the current query text is
            // handed over so the new page starts filtered.
            if (fragment.searchMenuItem != null && MenuItemCompat.isActionViewExpanded(fragment.searchMenuItem))
            {
                SearchView searchview = (SearchView)MenuItemCompat.getActionView(fragment.searchMenuItem);
                fragment.feedFragment.setSearchQuery(searchview.getQuery().toString());
            }
        }
        return page;
    }

    @Override
    public final int getCount()
    {
        if (!fragment.shouldShowMeTab())
        {
            return 2;
        } else
        {
            return 3;
        }
    }

    @Override
    public final int getItemPosition(Object obj)
    {
        // Return values follow PagerAdapter: a position keeps the page where it is, while -2
        // (POSITION_NONE) makes the pager destroy the page and create it again.
        if (obj instanceof ThreadListFragment)
        {
            return 0;
        }
        if (obj instanceof PositionedFragment)
        {
            int i;
            if (preloadPending)
            {
                // While preloading, a placeholder stays at its stored pos, or at 1 if pos is
                // missing. After preloading it gets -2, so notifyDataSetChanged() swaps it for the
                // real page from getItem.
                i = ((Fragment)obj).getArguments().getInt("pos", 1);
            } else
            {
                i = -2;
            }
            return i;
        }
        if (obj instanceof FeedFragment)
        {
            return 1;
        }
        // An ActivityFragment, the me page, stays at 2; anything else is dropped with -2.
        return !(obj instanceof ActivityFragment) ? -2 : 2;
    }

    @Override
    public final long getItemId(int i)
    {
        // Placeholder pages get other ids than the real pages that replace them
        long l = i;
        // Example: page 2 has id 1002 while preloading and 2 afterwards, so FragmentPagerAdapter's
        // id-based tag matches no cached placeholder and getItem builds the real page.
        if (i > 0 && preloadPending)
        {
            l = i + 1000;
        }
        return l;
    }

    public final void updateOffscreenLimit()
    {
        // Called by the preload runnable and on pager scroll-state changes. It acts only once, and
        // only when selectedTabIndex is 0 while preloading is still pending.
        if (fragment.selectedTabIndex != 0 || !preloadPending)
        {
            return;
        } else
        {
            // The flag is cleared before notifyDataSetChanged(), so getItem(int),
            // getItemPosition(Object) and getItemId(int) then give real pages, -2 for
            // placeholders, and ids without the offset.
            preloadPending = false;
            notifyDataSetChanged();
            // Example: with three pages the limit becomes 2, so every page stays alive from any
            // position when swiping between tabs.
            fragment.viewPager.setOffscreenPageLimit(-1 + fragment.pagerAdapter.getCount());
            return;
        }
    }
}
