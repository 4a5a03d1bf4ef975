/*
 * Provider that returns a new ThreadListMemoryClasses on every get call.
 */
package com.facebook.orca.threadlist;

import com.facebook.inject.AbstractProvider;

public final class ThreadListMemoryClassesProvider extends AbstractProvider
{
  private static ThreadListMemoryClasses createInstance()
  {
    return new ThreadListMemoryClasses();
  }

  @Override
  public final Object get()
  {
    return createInstance();
  }
}
