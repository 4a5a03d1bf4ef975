package com.facebook.actionbar;

import android.support.v4.app.FragmentTransaction;
import android.support.v4.view.ViewPager;
import android.support.v7.app.ActionBar;

/**
 * Abstract Tab listener that is plugged in to {@link ViewPager} which handles setting the right
 * position based on scroll offset.
 */
public abstract class ViewPagerTabListener implements ActionBar.TabListener {

  private final ActionBar actionBar;
  private final ViewPager viewPager;

  public ViewPagerTabListener(ActionBar actionBar,
      ViewPager viewPager) {
    this.actionBar = actionBar;
    this.viewPager = viewPager;
  }

  @Override
  public final void onTabSelected(ActionBar.Tab tab, FragmentTransaction ft) {
    // The subclass moves the pager to the tab. appcompat's tab strip scrolls to the selected tab
    // by itself; the fork's pager scroll read-back and tab-strip position call have no
    // counterpart in the served library.
    onTabChanged(tab);
  }

  @Override
  public void onTabUnselected(ActionBar.Tab tab, FragmentTransaction ft) {
  }

  @Override
  public void onTabReselected(ActionBar.Tab tab, FragmentTransaction ft) {
  }

  protected abstract void onTabChanged(ActionBar.Tab tab);
}
