/*
 * Adds an empty bindDefaults hook to FbModule; subclasses still implement configure.
 */
package com.facebook.inject;

public abstract class AbstractModule extends FbModule {
  /**
   * Hook for the default bindings of a module; the base has none.
   */
  protected void bindDefaults() {
  }
}
