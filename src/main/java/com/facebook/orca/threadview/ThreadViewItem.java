/*
 * Any entry in the thread view list, exposing the row source it was built from.
 */
package com.facebook.orca.threadview;

public abstract interface ThreadViewItem
{
  public abstract ThreadViewRowSource getRowSource();
}
