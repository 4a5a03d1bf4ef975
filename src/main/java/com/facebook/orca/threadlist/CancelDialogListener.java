/*
 * Dialog button listener whose click cancels the dialog, which runs any cancel listener as well as
 * dismissing it.
 */
package com.facebook.orca.threadlist;

import android.content.DialogInterface;

final class CancelDialogListener
  implements DialogInterface.OnClickListener
{
  final ThreadListFragment fragment;

  CancelDialogListener(ThreadListFragment fragment)
  {
    this.fragment = fragment;
  }

  @Override
  public final void onClick(DialogInterface dialog, int which)
  {
    dialog.cancel();
  }
}
