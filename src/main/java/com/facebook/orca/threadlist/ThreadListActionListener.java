/*
 * Callbacks for the start, compose and reply buttons.
 */
package com.facebook.orca.threadlist;

public abstract interface ThreadListActionListener
{
  public abstract void onStartClicked();

  public abstract void onComposeClicked();

  public abstract void onReplyClicked();
}
