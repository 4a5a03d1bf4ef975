/*
 * Broadcast receiver that tells the fragment which thread changed, using the thread_id extra.
 */
package com.facebook.orca.threadlist;

import android.content.Context;
import android.content.Intent;

import com.facebook.content.ActionReceiver;
import com.facebook.content.ReceiverHandle;

final class ThreadIdReceiver
  implements ActionReceiver
{
  final ThreadListFragment fragment;

  ThreadIdReceiver(ThreadListFragment fragment)
  {
    this.fragment = fragment;
  }

  @Override
  public final void onReceive(Context context, Intent intent, ReceiverHandle handle)
  {
    String threadId = intent.getStringExtra("thread_id");
    // An intent without a thread_id is ignored.
    if (threadId != null)
      ThreadListFragment.onThreadChanged(this.fragment, threadId);
  }
}
