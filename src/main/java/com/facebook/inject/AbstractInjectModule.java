/*
 * A module base that adds a bindAll hook, which does nothing unless overridden.
 */
package com.facebook.inject;

public abstract class AbstractInjectModule extends AbstractModule {
  /**
   * Hook for the bindings of a module; the base has none.
   */
  protected void bindAll() {
  }
}
