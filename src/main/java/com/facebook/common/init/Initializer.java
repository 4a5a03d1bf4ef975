package com.facebook.common.init;

/**
 * Contract to initializers
 */
public interface Initializer {

  /**
   * The high-priority background binding runs InitializationRunner through this method.
   */
  public void initialize();
}
