package com.facebook.common.init;

/**
 * Initializer run for a module.
 *
 */
public interface ModuleInitializer {

  /**
   * InitTimer times each call and records it by class name.
   */
  public void initialize();

}
