/*
 * Preference listener that passes every changed key to the fragment's handlePrefsChange and leaves
 * all filtering to the fragment.
 */
package com.facebook.orca.threadlist;

import com.facebook.prefs.shared.PrefKey;
import com.facebook.prefs.shared.PrefsChangeListener;

final class ThreadListPrefsChangeListener
  implements PrefsChangeListener
{
  final ThreadListFragment fragment;

  ThreadListPrefsChangeListener(ThreadListFragment fragment)
  {
    this.fragment = fragment;
  }

  @Override
  public final void onSharedPreferenceChanged(PrefKey event)
  {
    this.fragment.handlePrefsChange(event);
  }
}
