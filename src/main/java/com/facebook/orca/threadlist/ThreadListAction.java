/*
 * Command type whose subclasses supply one operation through execute.
 */
package com.facebook.orca.threadlist;

public abstract class ThreadListAction
{
  public abstract void execute();
}
