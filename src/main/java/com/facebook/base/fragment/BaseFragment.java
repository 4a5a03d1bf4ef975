/*
 * Adds helpers for the host activity and views to FbFragment, hands navigation intents to an
 * activity that is a NavigationListener, and turns onHiddenChanged's hidden flag into a shown flag
 * for subclasses that override onVisibilityChanged.
 */
package com.facebook.base.fragment;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.facebook.base.activity.NavigationListener;

/**
 * An {@link FbFragment} that also tells its subclasses when it is shown or hidden.
 */
public class BaseFragment extends FbFragment {
  public Activity getContainingActivity() {
    return getActivity();
  }

  /** The view of this fragment's layout with the id. */
  public View findView(int id) {
    // getView() is null before the view is created and after it is destroyed, so call this only
    // while the fragment has a view.
    return getView().findViewById(id);
  }

  /**
   * Hands a navigation intent to the host activity when it is a {@link NavigationListener}; a
   * fragment's navigation has no {@code NavigationHost}.
   */
  public void navigate(Intent intent) {
    // getActivity() is null once the fragment is detached, and null fails instanceof, so
    // navigation is then silently dropped.
    if (getActivity() instanceof NavigationListener) {
      ((NavigationListener) getActivity()).onNavigate(null, intent);
    }
  }

  /** Called when the fragment is shown or hidden. */
  public void onVisibilityChanged(boolean visible) {
  }

  @Override
  public void onHiddenChanged(boolean hidden) {
    super.onHiddenChanged(hidden);
    // The flag is inverted, so hidden true reaches subclasses as visible false; super runs first.
    onVisibilityChanged(!hidden);
  }
}
