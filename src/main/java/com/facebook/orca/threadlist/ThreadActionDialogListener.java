/*
 * Dialog button listener bound to one thread summary when the dialog is built. A click confirms
 * the action for that summary through the fragment; the button index is not checked.
 */
package com.facebook.orca.threadlist;

import android.content.DialogInterface;

import com.facebook.messaging.model.threads.ThreadSummary;

final class ThreadActionDialogListener
  implements DialogInterface.OnClickListener
{
  final ThreadSummary threadSummary;
  final ThreadListFragment fragment;

  ThreadActionDialogListener(ThreadListFragment fragment, ThreadSummary threadSummary)
  {
    this.fragment = fragment;
    this.threadSummary = threadSummary;
  }

  @Override
  public final void onClick(DialogInterface dialog, int which)
  {
    ThreadListFragment.onThreadActionConfirmed(this.fragment, this.threadSummary);
  }
}
