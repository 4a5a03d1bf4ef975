/*
 * Hooks for the start and end of each lookup made through a ScopedInjector.
 */
package com.facebook.inject;

/**
 * An injector told when a {@link ScopedInjector} starts and ends a lookup through it.
 */
public interface Lifecycle {
  void enter(ScopedInjector injector);

  void exit();
}
