package com.facebook.base.fragment;

import android.app.Activity;

/**
 * An {@link FbFragment} that also tells its subclasses when it is shown or hidden.
 */
public class BaseFragment extends FbFragment {
  public Activity getContainingActivity() {
    return getActivity();
  }

  /** Called when the fragment is shown or hidden. */
  public void onVisibilityChanged(boolean visible) {
  }

  @Override
  public void onHiddenChanged(boolean hidden) {
    super.onHiddenChanged(hidden);
    onVisibilityChanged(!hidden);
  }
}
