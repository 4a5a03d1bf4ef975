package com.facebook.messenger.neue;

import android.support.v4.view.ViewPager;
import android.support.v7.a.d;

import com.facebook.actionbar.ViewPagerTabListener;

/**
 * Wires the action bar tabs to the pager through ViewPagerTabListener.
 */
final class HomeTabSelectedHelper extends ViewPagerTabListener
{

    final MessengerHomeFragment fragment;

    HomeTabSelectedHelper(MessengerHomeFragment messengerhomefragment, android.support.v7.a.a_2 actionBar, ViewPager viewpager)
    {
        super(actionBar, viewpager);
        fragment = messengerhomefragment;
    }

    @Override
    public final void onTabChanged(d d1)
    {
        // The search item check is made before selectTab, so the new tab starts with the same
        // search state.
        if (fragment.searchMenuItem != null && android.support.v4.view.aa.d(fragment.searchMenuItem))
        {
            android.support.v4.view.aa.c(fragment.searchMenuItem);
        }
        MessengerHomeFragment.selectTab(fragment, d1.a());
        fragment.C();
    }
}
