/*
 * Sets the thread-list layout as the activity's content and makes sure exactly one
 * ThreadListFragment sits in its container, with the context menu enabled. It also gives the
 * screen's analytics tag and title-bar title, and reports whether the list is visible.
 */
package com.facebook.orca.threadlist;

import android.os.Bundle;
import android.support.v4.app.FragmentManager;

import com.facebook.IdRes;
import com.facebook.LayoutResourceIds;
import com.facebook.StringResources;
import com.facebook.analytics.tagging.AnalyticsTag;
import com.facebook.base.activity.ActivityDelegate;
import com.facebook.orca.common.ui.titlebar.TitleBarConfig;

/**
 * The thread-list activity's screen: it shows a {@link ThreadListFragment} with its context menu.
 */
public class ThreadListActivityDelegate extends ActivityDelegate {
  private ThreadListFragment fragment;

  @Override
  public void onActivityCreate(Bundle savedInstanceState) {
    getActivity().setContentView(LayoutResourceIds.orca_thread_list);
    FragmentManager fragmentManager = getActivity().getSupportFragmentManager();
    // The FragmentManager restores a fragment that was added before the activity was recreated, so
    // a new fragment is built and added only when none is found; otherwise two lists would stack.
    fragment = (ThreadListFragment) fragmentManager.findFragmentById(IdRes.thread_list_fragment);
    if (fragment == null) {
      fragment = ThreadListFragment.builder().enableContextMenu().build();
      fragmentManager.beginTransaction().add(IdRes.thread_list_fragment, fragment).commit();
    }
  }

  public AnalyticsTag getAnalyticsTag() {
    return AnalyticsTag.THREAD_LIST;
  }

  public ThreadListFragment getCurrentScreen() {
    return fragment;
  }

  public boolean isListShown() {
    // Stays false before onActivityCreate has set the fragment.
    return fragment != null && fragment.isListShown();
  }

  public TitleBarConfig getTitleBarConfig() {
    return new TitleBarConfig(getActivity().getString(StringResources.thread_list_title));
  }
}
