/*
 * Forwards a compose-button tap to the fragment's action listener and does nothing while that
 * listener is null.
 */
package com.facebook.orca.threadlist;

import android.view.View;

final class ComposeButtonClickListener
  implements View.OnClickListener
{
  final ThreadListFragment fragment;

  ComposeButtonClickListener(ThreadListFragment fragment)
  {
    this.fragment = fragment;
  }

  @Override
  public final void onClick(View view)
  {
    if (this.fragment.actionListener != null)
      this.fragment.actionListener.onComposeClicked();
  }
}
