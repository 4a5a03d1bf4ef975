package com.facebook.base.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.facebook.base.fragment.FbPreferenceFragment;

/**
 * A tab that stands for an activity: when the tab is shown, the activity opens over it. It opens
 * once each time the tab is shown, not again when the user comes back from it.
 */
public class ActivityFragment extends FbPreferenceFragment {
  private static final String ARG_ACTIVITY_CLASS = "activity_class";

  private boolean opened;

  public static ActivityFragment create(Class<? extends Activity> activityClass) {
    ActivityFragment fragment = new ActivityFragment();
    Bundle arguments = new Bundle();
    arguments.putString(ARG_ACTIVITY_CLASS, activityClass.getName());
    fragment.setArguments(arguments);
    return fragment;
  }

  @Override
  public View onCreateView(
      LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    return new FrameLayout(getContext());
  }

  @Override
  public void onResume() {
    super.onResume();
    if (getUserVisibleHint() && !opened) {
      open();
    }
  }

  @Override
  public void setUserVisibleHint(boolean isVisibleToUser) {
    super.setUserVisibleHint(isVisibleToUser);
    if (!isVisibleToUser) {
      opened = false;
    } else if (!opened && isAdded()) {
      open();
    }
  }

  private void open() {
    opened = true;
    startActivity(new Intent().setClassName(
        getContext(), getArguments().getString(ARG_ACTIVITY_CLASS)));
  }
}
