/*
 * A provider whose get returns a new ThreadViewLeakCheckClasses each time; there are no
 * dependencies to resolve.
 */
package com.facebook.orca.threadview;

import com.facebook.inject.ForwardingInjector;

public final class ThreadViewLeakCheckClassesProvider
  extends ForwardingInjector
{
  private static ThreadViewLeakCheckClasses createLeakClassProvider()
  {
    return new ThreadViewLeakCheckClasses();
  }

  @Override
  public final Object get()
  {
    return createLeakClassProvider();
  }
}
