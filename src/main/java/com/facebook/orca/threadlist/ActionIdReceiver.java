/*
 * Broadcast receiver that reloads the fragment's thread list when an action id shows it is stale.
 * Without an id, or before any threads are loaded, it reloads unconditionally.
 */
package com.facebook.orca.threadlist;

import android.content.Context;
import android.content.Intent;

import com.facebook.content.ActionReceiver;
import com.facebook.content.ReceiverHandle;

final class ActionIdReceiver
  implements ActionReceiver
{
  final ThreadListFragment fragment;

  ActionIdReceiver(ThreadListFragment fragment)
  {
    this.fragment = fragment;
  }

  @Override
  public final void onReceive(Context context, Intent intent, ReceiverHandle handle)
  {
    // -1 marks an intent that carries no action id.
    long actionId = intent.getLongExtra("action_id", -1L);
    // Reload unless the loaded threads already reflect this action.
    if ((actionId != -1L) && (!this.fragment.loadedThreads.isEmpty()))
    {
      // With lastActionId 5, action 7 reloads, while action 5 or 3 does nothing.
      if (this.fragment.loadedThreads.lastActionId < actionId)
      {
        this.fragment.reloadThreads();
        return;
      }
    }
    else
    {
      this.fragment.reloadThreads();
    }
  }
}
