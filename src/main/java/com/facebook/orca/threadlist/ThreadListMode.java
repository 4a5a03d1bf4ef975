/*
 * The two modes a thread list can run in: NORMAL and CHOOSE_DIALOG.
 */
package com.facebook.orca.threadlist;

public enum ThreadListMode
{
  NORMAL, CHOOSE_DIALOG;
}
