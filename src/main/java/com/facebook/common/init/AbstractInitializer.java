package com.facebook.common.init;

/**
 * An initializer queued on {@link InitializationController}, run once initialization is complete.
 *
 */
public abstract class AbstractInitializer {

  /**
   * Runs when a scheduled drain takes this initializer.
   */
  public abstract void initialize();

}
