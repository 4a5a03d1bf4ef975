package com.facebook.orca.threadlist;

import android.content.Context;
import android.content.Intent;

import com.facebook.broadcast.ActionReceiver;
import com.facebook.broadcast.BroadcastHandle;

/**
 * Broadcasts without a "thread_id" extra are ignored.
 */
final class ThreadIdReceiver
  implements ActionReceiver
{
  final ThreadListFragment fragment;

  ThreadIdReceiver(ThreadListFragment fragment)
  {
    this.fragment = fragment;
  }

  @Override
  public final void onReceive(Context context, Intent intent, BroadcastHandle handle)
  {
    String threadId = intent.getStringExtra("thread_id");
    if (threadId != null)
      ThreadListFragment.onThreadChanged(this.fragment, threadId);
  }
}
