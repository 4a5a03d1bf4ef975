/*
 * Reacts to the search menu item: expanding switches the action bar out of tab navigation and
 * clears an active feed search, and collapsing lets the home fragment restore its tab state.
 */
package com.facebook.messenger.neue;

import com.facebook.actionbar.ActionBarNavigationUtil;

final class SearchViewExpandListener
    implements android.support.v4.view.MenuItemCompat.OnActionExpandListener
{

    final MessengerHomeFragment fragment;

    SearchViewExpandListener(MessengerHomeFragment messengerhomefragment)
    {
        fragment = messengerhomefragment;
    }

    @Override
    public final boolean onMenuItemActionExpand(android.view.MenuItem item)
    {
        // Mode 0 is NAVIGATION_MODE_STANDARD, so the tabs are not shown while search is open.
        ActionBarNavigationUtil.setNavigationMode(fragment.getActionBarHelper(), 0);
        if (fragment.feedFragment != null && fragment.feedFragment.isSearchActive())
        {
            fragment.feedFragment.setSearchQuery("");
        }
        // Returning true from both methods lets the item actually expand and collapse.
        return true;
    }

    @Override
    public final boolean onMenuItemActionCollapse(android.view.MenuItem item)
    {
        fragment.resetTabState();
        return true;
    }
}
