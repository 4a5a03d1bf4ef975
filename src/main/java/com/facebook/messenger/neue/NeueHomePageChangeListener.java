package com.facebook.messenger.neue;

import android.support.v4.view.bu;

import com.facebook.actionbar.ActionBarNavigationUtil;

/**
 * Keeps the action bar, search item and fragment tab state in step with the pager.
 */
final class NeueHomePageChangeListener
    implements bu
{

    final MessengerHomeFragment fragment;

    NeueHomePageChangeListener(MessengerHomeFragment messengerhomefragment)
    {
        fragment = messengerhomefragment;
    }

    @Override
    public final void a(int i)
    {
        fragment.logTabSwitch();
        // This is the same search item check the tab helper makes before switching tabs.
        if (fragment.searchMenuItem != null && android.support.v4.view.aa.d(fragment.searchMenuItem))
        {
            android.support.v4.view.aa.c(fragment.searchMenuItem);
        }
        android.support.v7.a.a_2 actionbarnavigationhelper = fragment.getActionBarHelper();
        ActionBarNavigationUtil.setNavigationMode(actionbarnavigationhelper, 2);
        actionbarnavigationhelper.a(i);
    }

    @Override
    public final void a(int i, float f, int j)
    {
        // Passes the position and fractional offset through to the action bar helper unchanged.
        fragment.getActionBarHelper().a(i, f);
    }

    @Override
    public final void b(int i)
    {
        // selectedTabIndex is set before updateOffscreenLimit, because that method only acts when
        // it reads 0.
        fragment.selectedTabIndex = i;
        fragment.pagerAdapter.updateOffscreenLimit();
        switch (i)
        {
        case 0:
            // previousTabIndex is taken from getCurrentItem before lastNavigationAction is reset.
            fragment.previousTabIndex = fragment.getCurrentItem();
            fragment.lastNavigationAction = TouchAction.NO_ACTION;
            break;

        case 1:
            fragment.lastNavigationAction = TouchAction.DRAG;
            break;

        default:
            break;
        }
        // pendingTabIndex is set for every value, including those the switch ignores.
        fragment.pendingTabIndex = i;
    }
}
