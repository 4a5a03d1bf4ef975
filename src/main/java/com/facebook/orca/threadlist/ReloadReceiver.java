/*
 * Broadcast receiver that reloads the fragment's threads on every intent it receives, with no
 * checks.
 */
package com.facebook.orca.threadlist;

import android.content.Context;
import android.content.Intent;

import com.facebook.content.ActionReceiver;
import com.facebook.content.ReceiverHandle;

final class ReloadReceiver
  implements ActionReceiver
{
  final ThreadListFragment fragment;

  ReloadReceiver(ThreadListFragment fragment)
  {
    this.fragment = fragment;
  }

  @Override
  public final void onReceive(Context context, Intent intent, ReceiverHandle handle)
  {
    this.fragment.reloadThreads();
  }
}
