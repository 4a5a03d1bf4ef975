/*
 * Keeps the action bar, the search field and the home fragment's tab bookkeeping in step with page
 * swipes. When a page is selected, it logs the switch, collapses search, and puts the action bar
 * in tab mode with that tab selected. When the scroll state changes, it stores the state, lets the
 * tabs adapter finish preloading, and tracks the previous tab and the last touch action.
 */
package com.facebook.messenger.neue;

import android.support.v4.view.ViewPager;
import android.support.v7.app.ActionBar;
import android.support.v4.view.MenuItemCompat;

import com.facebook.actionbar.ActionBarNavigationUtil;

final class NeueHomePageChangeListener
    implements ViewPager.OnPageChangeListener
{

    final MessengerHomeFragment fragment;

    NeueHomePageChangeListener(MessengerHomeFragment messengerhomefragment)
    {
        fragment = messengerhomefragment;
    }

    @Override
    public final void onPageSelected(int i)
    {
        fragment.logTabSwitch();
        if (fragment.searchMenuItem != null && MenuItemCompat.isActionViewExpanded(fragment.searchMenuItem))
        {
            MenuItemCompat.collapseActionView(fragment.searchMenuItem);
        }
        ActionBar actionbarnavigationhelper = fragment.getActionBarHelper();
        // Mode 2 is ActionBar.NAVIGATION_MODE_TABS, and it is set before a navigation item is
        // selected by index.
        ActionBarNavigationUtil.setNavigationMode(actionbarnavigationhelper, 2);
        actionbarnavigationhelper.setSelectedNavigationItem(i);
    }

    @Override
    public final void onPageScrolled(int i, float f, int j)
    {
        // The served action bar moves its tab strip to the selected tab by itself; it takes no
        // scroll offsets.
    }

    @Override
    public final void onPageScrollStateChanged(int i)
    {
        // Because selectedTabIndex receives the scroll state here, the updateOffscreenLimit() call
        // on the next line ends preloading only once the pager reports state 0.
        fragment.selectedTabIndex = i;
        fragment.pagerAdapter.updateOffscreenLimit();
        // State 0 is SCROLL_STATE_IDLE, which stores the current item as the previous tab and
        // resets the action. State 1 is SCROLL_STATE_DRAGGING. State 2, settling, changes nothing.
        switch (i)
        {
        case 0:
            fragment.previousTabIndex = fragment.getCurrentItem();
            fragment.lastNavigationAction = TouchAction.NO_ACTION;
            break;

        case 1:
            fragment.lastNavigationAction = TouchAction.DRAG;
            break;

        default:
            break;
        }
        fragment.pendingTabIndex = i;
    }
}
