package com.facebook.actionbar;

import android.support.v4.view.ViewPager;

/**
 * Abstract Tab listener that is plugged in to {@link ViewPager} which handles setting the right
 * position based on scroll offset.
 */
public abstract class ViewPagerTabListener implements android.support.v7.a.e {

  private final android.support.v7.a.a_2 actionBar;
  private final ViewPager viewPager;

  public ViewPagerTabListener(android.support.v7.a.a_2 actionBar,
      ViewPager viewPager) {
    this.actionBar = actionBar;
    this.viewPager = viewPager;
  }

  @Override
  public final void a(android.support.v7.a.d tab) {
    // Read before onTabChanged, so the action bar gets the pager state from before the subclass
    // handles the tab.
    int scrollPosition = viewPager.getScrollPosition();
    float scrollOffset = viewPager.getScrollOffset();
    onTabChanged(tab);
    // The action bar is not updated while the pager is not shown.
    if (viewPager.isShown()) {
      actionBar.a(scrollPosition, scrollOffset);
    }
  }

  protected abstract void onTabChanged(android.support.v7.a.d tab);
}
