/*
 * Extends the thread-list delegate for activities without an action bar. It installs a title bar
 * after the base setup and titles it, and exposes sound settings whose view of list visibility
 * follows isListShown.
 */
package com.facebook.orca.threadlist;

import android.os.Bundle;

import com.facebook.IdRes;
import com.facebook.StringResources;
import com.facebook.orca.notify.NotificationSoundSettings;
import com.facebook.widget.titlebar.TitleBar;
import com.facebook.widget.titlebar.TitleBarInstaller;

/**
 * The thread-list screen for a host activity that has no action bar: the thread list under its
 * own title bar, and the thread list's sound settings.
 */
public class ThreadListHost extends ThreadListActivityDelegate {
  /**
   * Reports the thread list as visible only while the fragment's list is actually on screen, so
   * the answer changes as the user moves away from the screen.
   */
  private final NotificationSoundSettings soundSettings = new ThreadListScreen() {
    @Override
    public boolean isThreadListVisible() {
      return isListShown();
    }

    @Override
    public boolean isThreadListActivity() {
      return true;
    }
  };

  @Override
  public void onActivityCreate(Bundle savedInstanceState) {
    super.onActivityCreate(savedInstanceState);
    // Runs after super.onActivityCreate has set the content view; getTitleBar then finds the bar
    // by id in the activity.
    TitleBarInstaller.install(getActivity());
    getTitleBar().setTitle(StringResources.thread_list_title);
  }

  public NotificationSoundSettings getSoundSettings() {
    return soundSettings;
  }

  public boolean isVibrateEnabled() {
    return soundSettings.shouldVibrate();
  }

  public TitleBar getTitleBar() {
    return (TitleBar) getActivity().findViewById(IdRes.titlebar);
  }
}
