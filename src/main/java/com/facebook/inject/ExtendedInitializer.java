package com.facebook.inject;

/**
 * An {@link Initializer} which is also handed the injector.
 */
public interface ExtendedInitializer<T> extends Initializer<T> {
  /**
   * Receives the injector separately from inject, which gets only the instance.
   */
  public void injectInjector(FbInjector injector);
}
