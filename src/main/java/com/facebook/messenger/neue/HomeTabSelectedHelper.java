/*
 * Listens to action-bar tabs tied to a view pager for the home fragment. On each tab change it
 * collapses an expanded search action view, switches the fragment to the chosen tab position, and
 * rebuilds the options menu.
 */
package com.facebook.messenger.neue;

import android.support.v4.view.ViewPager;
import android.support.v4.view.MenuItemCompat;
import android.support.v7.app.ActionBar;

import com.facebook.actionbar.ViewPagerTabListener;

final class HomeTabSelectedHelper extends ViewPagerTabListener
{

    final MessengerHomeFragment fragment;

    HomeTabSelectedHelper(MessengerHomeFragment messengerhomefragment, ActionBar actionBar, ViewPager viewpager)
    {
        super(actionBar, viewpager);
        fragment = messengerhomefragment;
    }

    @Override
    public final void onTabChanged(ActionBar.Tab d1)
    {
        // The null check skips the collapse when no search item has been set on the fragment.
        if (fragment.searchMenuItem != null && MenuItemCompat.isActionViewExpanded(fragment.searchMenuItem))
        {
            MenuItemCompat.collapseActionView(fragment.searchMenuItem);
        }
        MessengerHomeFragment.selectTab(fragment, d1.getPosition());
        fragment.invalidateOptionsMenu();
    }
}
