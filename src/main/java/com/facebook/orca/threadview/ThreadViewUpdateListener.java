/*
 * Callback with a single method and no arguments, invoked through onUpdated.
 */
package com.facebook.orca.threadview;

public abstract interface ThreadViewUpdateListener
{
  public abstract void onUpdated();
}
