/*
 * Injector whose get builds a new NonCriticalInitAdapter on every call, all of them wrapping the
 * single NonCriticalInitializer returned by createInstance.
 */
package com.facebook.common.noncriticalinit;

import com.facebook.inject.ForwardingInjector;

public final class NonCriticalInitializerProvider extends ForwardingInjector {
  private NonCriticalInitAdapter newAdapter() {
    return new NonCriticalInitAdapter(
      (NonCriticalInitializer) NonCriticalInitializer.createInstance(this));
  }

  @Override
  public final Object get() {
    return newAdapter();
  }
}
