/*
 * Forwards a start-button tap to the fragment's action listener and does nothing while that
 * listener is null.
 */
package com.facebook.orca.threadlist;

import android.view.View;

final class StartButtonClickListener
  implements View.OnClickListener
{
  final ThreadListFragment fragment;

  StartButtonClickListener(ThreadListFragment fragment)
  {
    this.fragment = fragment;
  }

  @Override
  public final void onClick(View view)
  {
    if (this.fragment.actionListener != null)
      this.fragment.actionListener.onStartClicked();
  }
}
